/*
 * Robolectric tests of the photo eraser screen. Each test saves or receives a picture folder,
 * starts EraserActivity on it and takes the EraserView from its container. It drives the view with
 * synthetic touches. It then checks the result by drawing the view into a bitmap and reading alpha
 * at points mapped through the view's imageMatrix. eraser(Bitmap) writes temp_img.png and then
 * calls eraser(Intent), and onScreen and shown only make sense after setup has laid the view out.
 * Hand strokes, zoom, auto erase, undo and redo, and the return to the effects screen are all
 * covered.
 */
package com.dalladex.invitationcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EraserActivityTest {
    /**
     * Runs before every test, so each test starts with the providers registered and FileProvider's
     * cache emptied, as Host.start does.
     */
    @Before
    public void host() {
        Host.start();
    }

    /**
     * setup takes the activity through create, start and resume. Idling the main looper then runs
     * anything posted meanwhile before the test reads the view.
     */
    static EraserActivity eraser(Intent intent) {
        EraserActivity a = Robolectric.buildActivity(EraserActivity.class, intent).setup().get();
        shadowMainLooper().idle();
        return a;
    }

    /** The eraser on a picture saved as temp_img.png in a folder of its own. */
    static EraserActivity eraser(Bitmap picture) throws Exception {
        // The folder path, not the file, goes into the image_Uri extra; the tests read
        // temp_img.png back from that same folder.
        File folder = new File(getApplication().getCacheDir(), "erase");
        // mkdirs returns false when the folder already exists; the result is ignored, so a second
        // picture in one test simply overwrites the file.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "temp_img.png"))) {
            // PNG is lossless and keeps the alpha channel, so the colours the tests set reach the
            // activity unchanged; the quality of 100 is ignored for PNG.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return eraser(new Intent(getApplication(), EraserActivity.class)
                .putExtra("image_Uri", folder.getAbsolutePath()));
    }

    static EraserView view(EraserActivity a) {
        // The eraser view is taken to be the container's first child; the cast throws
        // ClassCastException if something else comes first.
        return (EraserView) a.eraserContainer.getChildAt(0);
    }

    /** Where the picture is on the screen. */
    static RectF onScreen(EraserView v, Bitmap picture) {
        // Starts from the picture's own pixel bounds and maps them to screen space. For example, a
        // 200 by 150 picture scaled by 2 with translation (0, 50) maps to (0, 50, 400, 350).
        RectF r = new RectF(0, 0, picture.getWidth(), picture.getHeight());
        v.imageMatrix.mapRect(r);
        return r;
    }

    /** What the view shows. */
    static Bitmap shown(EraserView v) {
        // The view must already have a size: with a width or height of 0, createBitmap throws
        // IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static int alpha(Bitmap b, float x, float y) {
        // Coordinates are truncated, so 12.9 samples column 12; getPixel throws for a point
        // outside the bitmap.
        return Color.alpha(b.getPixel((int) x, (int) y));
    }

    static void stroke(View v, float x0, float x1, float y) {
        // A horizontal drag at one height, from x0 to x1, done by PhotoTest.drag.
        PhotoTest.drag(v, x0, y, x1, y);
    }

    static MotionEvent twoFingers(int action, float x0, float x1, float y) {
        // Pointer ids 0 and 1 share y and differ only in x, so the span between the fingers is x1
        // - x0.
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = i == 0 ? x0 : x1;
            c[i].y = y;
        }
        // The long obtain form is needed to carry two pointers. Down and event time are 0, x and y
        // precision are 1, and meta, button, device, edge, source and flags are all 0.
        return MotionEvent.obtain(0, 0, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void erasedPhotoGoesBackToTheEffectsScreen() throws Exception {
        // Starts from the effects screen and the intent it would send, so the round trip through
        // both activities is checked.
        EffectsActivity effects = EffectsActivityTest.effects();
        Intent open = EffectsActivityTest.openEraser(effects);
        // Decoded before the eraser runs, so this is the unerased picture whose size gives the
        // on-screen rectangle.
        Bitmap picture = BitmapFactory.decodeFile(new File(open.getStringExtra("image_Uri"), "temp_img.png").getPath());
        EraserActivity a = eraser(open);
        EraserView v = view(a);
        // the whole photo is on the screen, as wide as it
        RectF r = onScreen(v, picture);
        // On failure, the message shows the rectangle that sticks out of the view.
        assertTrue(r.toShortString(), r.left >= 0 && r.top >= 0 && r.right <= v.getWidth() && r.bottom <= v.getHeight());
        assertEquals(v.getWidth(), r.width(), 1);
        // a hand stroke 100 px below the middle wipes the middle
        stroke(v, r.left + 40, r.right - 40, r.centerY() + 100);
        a.findViewById(R.id.done_button).performClick();
        assertTrue(a.isFinishing());
        // Result code 2 is the code the effects screen is handed below with receiveResult.
        assertEquals(2, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        // The result names the same folder under erase_image; the erased picture overwrites
        // temp_img.png there.
        assertEquals(open.getStringExtra("image_Uri"), result.getStringExtra("erase_image"));
        Bitmap saved = BitmapFactory.decodeFile(new File(open.getStringExtra("image_Uri"), "temp_img.png").getPath());
        // The saved picture takes the on-screen width, within a pixel, not the source width.
        assertEquals(r.width(), saved.getWidth(), 1);
        // The centre is cleared. Points an eighth of the way down, out of the stroke's reach, and
        // two pixels in from the left edge, before the stroke starts, stay opaque.
        assertEquals(0, alpha(saved, saved.getWidth() / 2f, saved.getHeight() / 2f));
        assertEquals(255, alpha(saved, saved.getWidth() / 2f, saved.getHeight() / 8f));
        assertEquals(255, alpha(saved, 2, saved.getHeight() / 2f));

        // Hands the result to the effects activity as the eraser would; what it then shows must
        // equal the saved file pixel for pixel.
        shadowOf(effects).receiveResult(open, 2, result);
        assertTrue(saved.sameAs(EffectsActivityTest.shown(effects)));
    }

    @Test
    public void zoomModePansAndPinchesWithoutErasing() throws Exception {
        EraserActivity a = eraser(PhotoTest.stripes(200, 150));
        EraserView v = view(a);
        // Zoom mode hides the brush controls; eraser_seekbar_layout is read as a static field of
        // the activity.
        a.zoomButton.performClick();
        assertEquals(View.INVISIBLE, EraserActivity.eraser_seekbar_layout.getVisibility());
        float[] m0 = new float[9], m = new float[9];
        v.imageMatrix.getValues(m0);
        // A one-finger drag of (30, 20) must shift the matrix translation by exactly that amount.
        PhotoTest.drag(v, 100, 200, 130, 220);
        v.imageMatrix.getValues(m);
        assertEquals(m0[Matrix.MTRANS_X] + 30, m[Matrix.MTRANS_X], 0.01);
        assertEquals(m0[Matrix.MTRANS_Y] + 20, m[Matrix.MTRANS_Y], 0.01);
        PhotoTest.touch(v, MotionEvent.ACTION_DOWN, 100, 200);
        // Pointer index 1 goes down; the action carries that index in its upper bits, shifted by
        // ACTION_POINTER_INDEX_SHIFT.
        v.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200));
        // The fingers spread from 100 apart (100 to 200) to 200 apart (50 to 250), twice the span,
        // hence the doubled scale checked below.
        v.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 50, 250, 200));
        // The second pointer lifts before the first, ending the gesture with the first finger's
        // own up.
        v.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 250, 200));
        PhotoTest.touch(v, MotionEvent.ACTION_UP, 50, 200);
        v.imageMatrix.getValues(m);
        assertEquals(2 * m0[Matrix.MSCALE_X], m[Matrix.MSCALE_X], 0.01);
        // Neither the drag nor the pinch in zoom mode left an erase path behind.
        assertEquals(0, v.paths.size());
    }

    @Test
    public void handEraseFollowsBrushSizeAndOffsetAndUndoes() throws Exception {
        Bitmap picture = PhotoTest.stripes(200, 150);
        EraserActivity a = eraser(picture);
        EraserView v = view(a);
        RectF r = onScreen(v, picture);
        // x is the stroke's middle, well inside the 20 px insets; top is the picture's top edge on
        // screen.
        float x = r.centerX(), top = r.top;
        // the erase point is 100 px above the finger, the brush 30 px wide
        stroke(v, r.left + 20, r.right - 20, top + 140);
        Bitmap s = shown(v);
        assertEquals(0, alpha(s, x, top + 40));
        assertEquals(255, alpha(s, x, top + 60));
        assertEquals(255, alpha(s, x, top + 140));
        // no offset: under the finger
        a.offsetSeekBar.setProgress(0);
        stroke(v, r.left + 20, r.right - 20, top + 110);
        assertEquals(0, alpha(shown(v), x, top + 110));
        // a 50 px brush reaches 20 px beside the stroke
        a.brushSizeSeekBar.setProgress(45);
        stroke(v, r.left + 20, r.right - 20, top + 190);
        assertEquals(0, alpha(shown(v), x, top + 210));
        // Undo removes only the last, wide stroke: both its rows come back opaque, while the
        // earlier stroke at top + 110 stays cleared.
        a.undoButton.performClick();
        s = shown(v);
        assertEquals(255, alpha(s, x, top + 190));
        assertEquals(255, alpha(s, x, top + 210));
        assertEquals(0, alpha(s, x, top + 110));
        // Redo puts the wide stroke back.
        a.redoButton.performClick();
        assertEquals(0, alpha(shown(v), x, top + 210));
    }

    @Test
    public void autoEraseRemovesTheTappedColourBandByThreshold() throws Exception {
        // left half and right half 25 apart in red, a green band on top
        Bitmap picture = PhotoTest.stripes(200, 150);
        // Overwrites every pixel: rows 0 to 29 are green; below them the red channel is 200 on the
        // left half and 225 on the right, 25 apart.
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 200; x++) {
                picture.setPixel(x, y, y < 30 ? Color.rgb(20, 200, 20) : x < 100 ? Color.rgb(200, 60, 60) : Color.rgb(225, 60, 60));
            }
        }
        EraserActivity a = eraser(picture);
        EraserView v = view(a);
        // Auto erase shows the threshold controls in place of the brush ones.
        a.autoEraseButton.performClick();
        assertEquals(View.VISIBLE, EraserActivity.threshold_layout.getVisibility());
        // Offset 0, so the tap acts at the finger and not above it.
        a.offsetSeekBar.setProgress(0);
        float[] tap = {50, 100}, left = {20, 60}, right = {150, 60}, green = {100, 10};
        float[][] points = {tap, left, right, green};
        // The points are given in picture coordinates and mapped in place to screen coordinates,
        // so the same arrays serve both the touch and the sampling.
        for (float[] p : points) {
            v.imageMatrix.mapPoints(p);
        }
        // Taps at picture point (50, 100), on the left red half.
        PhotoTest.touch(v, MotionEvent.ACTION_DOWN, tap[0], tap[1]);
        PhotoTest.touch(v, MotionEvent.ACTION_UP, tap[0], tap[1]);
        Bitmap s = shown(v);
        // At the default threshold only the tapped red goes; the right half, 25 away, and the
        // green band stay opaque.
        assertEquals(0, alpha(s, left[0], left[1]));
        assertEquals(255, alpha(s, right[0], right[1]));
        assertEquals(255, alpha(s, green[0], green[1]));
        a.undoButton.performClick();
        assertEquals(255, alpha(shown(v), left[0], left[1]));
        a.redoButton.performClick();
        assertEquals(0, alpha(shown(v), left[0], left[1]));
        // Undoes again, so the next tap starts from the untouched picture.
        a.undoButton.performClick();
        // a wider band takes both reds, still not the green
        a.thresholdSeekBar.setProgress(40);
        PhotoTest.touch(v, MotionEvent.ACTION_DOWN, tap[0], tap[1]);
        PhotoTest.touch(v, MotionEvent.ACTION_UP, tap[0], tap[1]);
        s = shown(v);
        // At progress 40 the right half, 25 away in red, is cleared as well, while the green band
        // still is not.
        assertEquals(0, alpha(s, left[0], left[1]));
        assertEquals(0, alpha(s, right[0], right[1]));
        assertEquals(255, alpha(s, green[0], green[1]));
    }

    @Test
    public void autoEraseWhoseUndoStepCannotBeWrittenKeepsTheErasedPicture() throws Exception {
        EraserActivity a = eraser(PhotoTest.stripes(200, 150));
        EraserView v = view(a);
        // a file where the undo steps' folder goes: no step can be written
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "Temp").createNewFile());
        // Auto erase must still clear the tapped area even though its undo step cannot be saved.
        a.autoEraseButton.performClick();
        a.offsetSeekBar.setProgress(0);
        // Four values mapped as two points: the tap at picture (50, 100) and a sample point at
        // (20, 60) on the same half.
        float[] tap = {50, 100, 20, 60};
        v.imageMatrix.mapPoints(tap);
        PhotoTest.touch(v, MotionEvent.ACTION_DOWN, tap[0], tap[1]);
        PhotoTest.touch(v, MotionEvent.ACTION_UP, tap[0], tap[1]);
        assertEquals(0, alpha(shown(v), tap[2], tap[3]));
        // Undo and redo, with no step stored, must leave the erased picture as it was.
        a.undoButton.performClick();
        a.redoButton.performClick();
        assertEquals(0, alpha(shown(v), tap[2], tap[3]));
    }
}
