/*
 * Checks the photo effects screen: the twenty filters, the opacity bar, the hand-off to the
 * eraser, and the Done result that the editor puts back into a photo sticker. effects() writes a
 * two-colour photo into the app's private folder and opens the screen on that folder. Each test
 * then drives the screen by clicks and looper idling. The Done test also runs the editor side and
 * compares the sticker's corners from before and after, to show the replaced photo keeps its
 * place.
 */
package com.dalladex.invitationcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.SeekBar;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectsActivityTest {
    @Before
    public void host() {
        Host.start();
        // The counter is static, so it is reset to keep one test's count from reaching the next.
        InvitationActivity.imageCount = 0;
    }

    static File folder() {
        // The same folder that effects() writes to and that the tests read back from.
        return getApplication().getDir("Invitation Card Maker", Context.MODE_PRIVATE);
    }

    /** A photo of two colours side by side, as the editor saves it. */
    static EffectsActivity effects() throws Exception {
        Bitmap b = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(90, 110, 130));
        // Columns 60 to 119 get the second colour, so the two halves differ and a filter has two
        // colours to change.
        for (int x = 60; x < 120; x++) {
            for (int y = 0; y < 90; y++) {
                b.setPixel(x, y, Color.rgb(160, 120, 60));
            }
        }
        try (FileOutputStream out = new FileOutputStream(new File(folder(), "temp_img.png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(getApplication(), EffectsActivity.class)
                .putExtra("image_Uri", folder().getAbsolutePath());
        EffectsActivity a = Robolectric.buildActivity(EffectsActivity.class, intent).setup().get();
        // Loading may be posted; idling lets it finish before the test reads the picture.
        shadowMainLooper().idle();
        return a;
    }

    static Bitmap shown(EffectsActivity a) {
        // Assumes the shown drawable is a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) a.imageView.getDrawable()).getBitmap();
    }

    static void filter(EffectsActivity a, int n) {
        a.findViewById(a.getResources().getIdentifier("Filter" + n, "id", a.getPackageName())).performClick();
    }

    /** The eraser tool: after its 1.7 s the eraser screen is asked for. */
    static Intent openEraser(EffectsActivity a) {
        a.findViewById(R.id.eraser_imageButton).performClick();
        // 1800 ms passes the tool's 1.7 s delay.
        shadowMainLooper().idleFor(Duration.ofMillis(1800));
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    @Test
    public void eachFilterChangesThePictureFromTheOriginal() throws Exception {
        EffectsActivity a = effects();
        // Copied, so the comparison holds whatever the screen does to its bitmaps afterwards.
        Bitmap original = a.loadedBitmap.copy(Bitmap.Config.ARGB_8888, false);
        // 21 slots so that index n holds filter n; index 0 stays unused.
        Bitmap[] results = new Bitmap[21];
        PhotoTest.assertWordBeside(a.findViewById(R.id.done_effect), "Done");
        for (int n = 1; n <= 20; n++) {
            PhotoTest.assertWordBeside(a.findViewById(a.getResources().getIdentifier("Filter" + n, "id", a.getPackageName())), "Filter " + n);
            filter(a, n);
            results[n] = shown(a).copy(Bitmap.Config.ARGB_8888, false);
            assertFalse("filter " + n, results[n].sameAs(original));
        }
        // again after all the others: the same picture, nothing stacked
        for (int n = 1; n <= 20; n++) {
            // Reverse order, so each filter now follows a different one than before. Equal results
            // show that each filter starts from the original.
            filter(a, 21 - n);
            assertTrue("filter " + (21 - n), shown(a).sameAs(results[21 - n]));
        }
        // The loaded photo itself is never altered by the filters.
        assertTrue(original.sameAs(a.loadedBitmap));
    }

    @Test
    public void opacityBarFadesThePictureButNotBelow20() throws Exception {
        EffectsActivity a = effects();
        a.findViewById(R.id.opacity_imageButton).performClick();
        SeekBar bar = a.findViewById(R.id.opacity_seekBar);
        assertEquals(android.view.View.VISIBLE, bar.getVisibility());
        bar.setProgress(120);
        assertEquals(120, a.imageView.getImageAlpha());
        bar.setProgress(5);
        // A progress of 5 gives alpha 20: the bar's low end is raised to 20.
        assertEquals(20, a.imageView.getImageAlpha());
    }

    @Test
    public void eraserOpensOnACopyOfWhatIsShown() throws Exception {
        EffectsActivity a = effects();
        filter(a, 12);
        Bitmap filtered = shown(a);
        Intent eraser = openEraser(a);
        assertEquals(EraserActivity.class.getName(), eraser.getComponent().getClassName());
        assertEquals(folder().getAbsolutePath(), eraser.getStringExtra("image_Uri"));
        Bitmap copy = BitmapFactory.decodeFile(new File(folder(), "temp_img.png").getPath());
        // The copy may be saved at another size, so points are compared at the same fractions. x =
        // 10 of 120 is 1/12, x = 110 is 11/12 and y = 45 of 90 is half, each well inside one
        // colour half.
        assertEquals(filtered.getPixel(10, 45), copy.getPixel(copy.getWidth() / 12, copy.getHeight() / 2));
        assertEquals(filtered.getPixel(110, 45), copy.getPixel(copy.getWidth() * 11 / 12, copy.getHeight() / 2));
    }

    @Test
    public void doneReturnsThePhotoAndTheEditorPutsItIntoThatPhotoSticker() throws Exception {
        InvitationActivity editor = PhotoTest.editor();
        StickerView2 sticker = PhotoTest.addPhoto(editor, PhotoTest.stripes(400, 300));
        float[] c = sticker.corners();
        // A down on the top-left corner hits the sticker's erase handle, which makes the editor
        // start the effects screen for a result.
        PhotoTest.touch(editor.findViewById(R.id.relativeLayout_details), MotionEvent.ACTION_DOWN, c[0], c[1]);
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        EffectsActivity a = Robolectric.buildActivity(EffectsActivity.class, open).setup().get();
        shadowMainLooper().idle();
        filter(a, 12);
        Bitmap filtered = shown(a).copy(Bitmap.Config.ARGB_8888, false);
        a.findViewById(R.id.done_effect).performClick();
        assertTrue(a.isFinishing());
        // Result code 2 is the code passed to the editor's result handling below.
        assertEquals(2, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        Bitmap returned = BitmapFactory.decodeFile(Uri.parse(result.getStringExtra("erase_image")).getPath());
        assertTrue(filtered.sameAs(returned));

        // Delivering the result makes the editor load the returned photo into the same sticker.
        shadowOf(editor).receiveResult(open, 2, result);
        assertTrue(returned.sameAs(sticker.mBitmap));
        assertEquals(folder().getAbsolutePath(), sticker.filePath);
        assertTrue(returned.sameAs(BitmapFactory.decodeFile(new File(folder(), "temp_img.png").getPath())));
        // The top-left and bottom-right corners match within half a pixel, so the new photo keeps
        // the sticker's place and size.
        assertEquals(c[0], sticker.corners()[0], 0.5);
        assertEquals(c[4], sticker.corners()[4], 0.5);
    }

    @Test
    public void doneThatCannotWriteThePhotoReturnsNoResult() throws Exception {
        EffectsActivity a = effects();
        // a file where the photo's folder goes: the photo cannot be written
        File pictures = a.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        assertTrue(new File(pictures, "Invitation Card Maker").createNewFile());
        a.findViewById(R.id.done_effect).performClick();
        assertTrue(a.isFinishing());
        // The failed write ends the screen with RESULT_CANCELED instead of the Done code.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
