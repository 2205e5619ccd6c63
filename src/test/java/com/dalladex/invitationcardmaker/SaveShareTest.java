/*
 * Robolectric tests of saving and sharing a card, driven through the real screens: the
 * DetailsOfVenue form opens InvitationActivity, whose share button writes a picture of the card
 * under external storage and then starts ShareImage, which sends it through a chooser. The first
 * test follows the whole path and checks the picture's pixels and the send intent. The second
 * blocks the save folder and expects a failure toast and no ShareImage. The third denies storage
 * permission and expects a permission request and no files.
 */
package com.dalladex.invitationcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() {
        Host.start();
    }

    /** The editor as DetailsOfVenue opens it, with a title typed in the form. */
    private InvitationActivity editor() {
        Intent picked = new Intent(app, DetailsOfVenue.class).putExtra("category", "General").putExtra("position", 3);
        // setup() takes the form through create, start and resume, so its views exist for
        // findViewById.
        DetailsOfVenue form = Robolectric.buildActivity(DetailsOfVenue.class, picked).setup().get();
        ((EditText) form.findViewById(R.id.title_editText)).setText("Anna turns ten");
        // Robolectric starts nothing on the click; it records the intent, which the next lines
        // take with getNextStartedActivity to build the editor, so the typed title reaches it as
        // it would in the app.
        form.findViewById(R.id.create_card_button).performClick();
        InvitationActivity editor = Robolectric.buildActivity(InvitationActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        // Runs work posted to the main looper during setup, so the editor is settled before a test
        // acts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void saveWritesThePictureOfTheCardAndShareSendsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        InvitationActivity editor = editor();
        TextView title = editor.findViewById(R.id.title_main);
        assertEquals("Anna turns ten", title.getText().toString());
        long t = android.os.SystemClock.uptimeMillis();
        title.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNotNull(title.getBackground()); // selected: its frame shows
        editor.findViewById(R.id.shareimagebutton).performClick();
        assertNull(title.getBackground()); // and is not saved with the card
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.stickers_gridview).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.bgScrollView_general).getVisibility());
        // Together with the next checks this pins the editor's delay before ShareImage starts to
        // between 900 and 1100 ms after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(editor).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Intent toShare = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImage.class.getName(), toShare.getComponent().getClassName());
        Uri saved = Uri.parse(toShare.getStringExtra("imageTosave-uri"));
        File[] files = new File(Environment.getExternalStorageDirectory(), "Pictures/Invitation Card Maker").listFiles();
        assertEquals(1, files.length);
        Bitmap picture = BitmapFactory.decodeFile(files[0].getPath());
        View card = editor.findViewById(R.id.relativeLayout_details);
        // Equal widths show the picture is of relativeLayout_details, the card view, not of the
        // whole window.
        assertEquals(card.getWidth(), picture.getWidth());
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        Set<Integer> colours = new HashSet<>();
        for (int pixel : pixels) {
            colours.add(pixel);
        }
        // More than five distinct colours rules out a blank or single-colour image, and the
        // title's text colour shows the title was drawn into it.
        assertTrue("colours: " + colours.size(), colours.size() > 5);
        assertTrue(colours.contains(title.getCurrentTextColor()));

        ShareImage share = Robolectric.buildActivity(ShareImage.class, toShare).setup().get();
        assertNotNull(((ImageView) share.findViewById(R.id.saved_imageView)).getDrawable());
        share.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The shared stream is the uri the editor passed, so the file sent is the one just saved.
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
        share.onBackPressed();
        assertTrue(share.isFinishing());
    }

    @Test
    public void aFailedWriteIsReportedAndSharesNothing() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        pictures.mkdirs();
        // With a plain file at the folder's path the folder cannot be made and the picture cannot
        // be opened for writing.
        assertTrue(new File(pictures, "Invitation Card Maker").createNewFile()); // a file where the folder goes
        InvitationActivity editor = editor();
        editor.findViewById(R.id.shareimagebutton).performClick();
        // Two seconds is well past the 1100 ms by which the first test sees ShareImage started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image not saved", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedStoragePermissionSavesNothing() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        InvitationActivity editor = editor();
        editor.findViewById(R.id.shareimagebutton).performClick();
        // Without the write permission the click asks for it, with request code 51, instead of
        // saving.
        assertEquals(51, shadowOf(editor).getLastRequestedPermission().requestCode);
        // Clears what was started so far, so the check after the wait concerns only what the delay
        // would launch.
        shadowOf(editor).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(editor).getNextStartedActivity());
        // Not even the Pictures folder exists, so nothing was written.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Pictures").exists());

    }
}
