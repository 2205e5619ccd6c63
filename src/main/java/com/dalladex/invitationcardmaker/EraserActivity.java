/*
 * Loads the picture from the folder passed in, hosts an EraserView over it and drives that view
 * from buttons and bars. The mode goes through the static flags, the brush size, offset and
 * threshold through setters, and undo and redo through its redraw calls. The flags are set before
 * the view is made, and every mode button sets all three, so exactly one is true. Done hands
 * EraserView's result to EffectsActivity.saveToInternalStorage and returns the folder it gets
 * back, with result code 2.
 */
package com.dalladex.invitationcardmaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Shows EraserView on the temp_img.png found in the folder passed as "image_Uri". The buttons
 * switch EraserView between zoom/pan, hand erase and auto erase through the static flags it
 * reads; done saves the result as temp_img.png through EffectsActivity.saveToInternalStorage, in
 * the folder EffectsActivity passes, and returns that folder under "erase_image" with result code 2.
 */
public class EraserActivity extends AppCompatActivity {

    /**
     * Read by EraserView: the brush size and offset bars, and the threshold bar, which it shows
     * and hides while a touch goes on.
     */
    public static LinearLayout eraser_seekbar_layout, threshold_layout;
    /**
     * The mode EraserView acts in; it checks flag_zoom first, then Auto_Erase, then flag_erase.
     */
    public static boolean Auto_Erase = false, flag_erase = true, flag_zoom = false;

    EraserView eraserView;
    RelativeLayout eraserContainer;
    Button zoomButton, eraseButton, autoEraseButton, undoButton, redoButton, doneButton;
    SeekBar brushSizeSeekBar, offsetSeekBar, thresholdSeekBar;
    String imagePath;
    Bitmap loadedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_eraser);
        eraserContainer = (RelativeLayout) findViewById(R.id.eraser_container);
        // The bar layouts are stored in the statics so EraserView can reach them; each new screen
        // replaces the previous references.
        eraser_seekbar_layout = (LinearLayout) findViewById(R.id.eraser_seekbar_layout);
        threshold_layout = (LinearLayout) findViewById(R.id.threshold_layout);
        brushSizeSeekBar = (SeekBar) findViewById(R.id.brush_size_seekBar);
        offsetSeekBar = (SeekBar) findViewById(R.id.offset_seekBar);
        thresholdSeekBar = (SeekBar) findViewById(R.id.threshold_seekBar);
        zoomButton = (Button) findViewById(R.id.zoom_button);
        eraseButton = (Button) findViewById(R.id.erase_button);
        autoEraseButton = (Button) findViewById(R.id.auto_erase_button);
        undoButton = (Button) findViewById(R.id.undo_button);
        redoButton = (Button) findViewById(R.id.redo_button);
        doneButton = (Button) findViewById(R.id.done_button);

        // "image_Uri" is the folder holding temp_img.png, as EffectsActivity saved it.
        imagePath = getIntent().getStringExtra("image_Uri");
        try {
            File f = new File(imagePath, "temp_img.png");
            loadedBitmap = BitmapFactory.decodeStream(new FileInputStream(f));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The statics outlive the screen, so every visit starts in hand erase mode.
        setHandEraseMode();
        // The view is made on the decoded bitmap and fills the container before it is given the
        // copy below.
        eraserView = new EraserView(this, loadedBitmap);
        eraserContainer.addView(eraserView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Gives EraserView the size to fit the picture into the container once it is laid out.
        // A mutable copy is passed because EraserView draws its markers onto this bitmap.
        eraserView.setImageBitmap(loadedBitmap.copy(Bitmap.Config.ARGB_8888, true));

        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zoom mode hides both groups of bars and EraserView's markers, so no brush shows
                // while panning.
                flag_zoom = true;
                flag_erase = false;
                Auto_Erase = false;
                eraserView.setMarkersVisible(false);
                eraser_seekbar_layout.setVisibility(View.INVISIBLE);
                threshold_layout.setVisibility(View.INVISIBLE);
                eraserView.invalidate();
            }
        });

        eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the start-up mode, then shows the markers again after zoom hid them.
                setHandEraseMode();
                eraserView.setMarkersVisible(true);
                eraserView.invalidate();
            }
        });

        autoEraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Auto erase shows the brush bars and the threshold bar together, and EraserView
                // shows the marker used for this mode.
                Auto_Erase = true;
                flag_zoom = false;
                flag_erase = false;
                eraserView.showAutoEraseMarker();
                eraser_seekbar_layout.setVisibility(View.VISIBLE);
                threshold_layout.setVisibility(View.VISIBLE);
                eraserView.invalidate();
            }
        });

        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserView.reDrawUndo();
            }
        });

        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserView.reDrawRedo();
            }
        });

        // The bar runs 0..95 for brush sizes 5..100.
        brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                eraserView.setBrushSize(progress + 5);
                eraserView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Unlike the brush size, the offset is passed as the raw progress, so its lowest
                // value is 0.
                eraserView.setOffsetDistanceSize(progress);
                eraserView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Passes the raw progress and, unlike the brush and offset bars, asks for no
                // redraw.
                eraserView.sethresoldSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The erased bitmap is written by saveToInternalStorage, and the value it returns
                // becomes the result extra.
                intent.putExtra("erase_image", EffectsActivity.saveToInternalStorage(EraserActivity.this, eraserView.getErasedBitmap()));
                // Result code 2 is used rather than RESULT_OK, so the caller has to test for 2 to
                // pick up the extra.
                setResult(2, intent);
                finish();
            }
        });
    }

    /**
     * Hand erase: strokes wipe the picture; the brush size and offset bars show.
     */
    private void setHandEraseMode() {
        // All three flags are set because they are static and may still hold another mode from
        // earlier in the same visit or from a previous visit.
        flag_erase = true;
        flag_zoom = false;
        Auto_Erase = false;
        eraser_seekbar_layout.setVisibility(View.VISIBLE);
        // The threshold bar belongs only to auto erase, so it is hidden here.
        threshold_layout.setVisibility(View.INVISIBLE);
    }
}
