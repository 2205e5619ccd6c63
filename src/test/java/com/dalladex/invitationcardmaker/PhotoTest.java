/*
 * Robolectric checks of the photo tool in InvitationActivity. They cover opening the panel,
 * picking from the gallery or camera, refusing bad pictures and missing permissions, fitting and
 * working the crop window, choosing a shape mask, and turning the result into a StickerView2 on
 * the card that can be moved, resized, erased and deleted. Helpers drive the tool as a user would:
 * editor() opens the activity with its extras, pickFromGallery() grants storage and answers the
 * picker, and addPhoto() carries on through Done. Striped test pictures make every crop or
 * rotation readable from single pixel colours.
 */
package com.dalladex.invitationcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    @Before
    public void host() {
        Host.start();
        // The three-photo cap and the delete test read this static count, which would otherwise
        // carry over from earlier tests.
        InvitationActivity.imageCount = 0; // a fresh process
    }

    /** The editor as DetailsOfVenue opens it. */
    static InvitationActivity editor() {
        Intent intent = new Intent(getApplication(), InvitationActivity.class)
                .putExtra("Title", "Party").putExtra("To", "Ann").putExtra("Message", "Come")
                .putExtra("Venue", "Hall").putExtra("Date", "").putExtra("Time", "").putExtra("From", "Bob")
                .putExtra("category_name", "General").putExtra("position", 0);
        InvitationActivity a = Robolectric.buildActivity(InvitationActivity.class, intent).setup().get();
        // Idles once after setup so work the editor posts while starting has run before any test
        // clicks.
        idle();
        return a;
    }

    static void idle() {
        // Runs only tasks already due; delayed work needs idleFor, as in addPhoto.
        shadowMainLooper().idle();
    }

    /** A picture in three upright stripes, red, green and blue, from left to right. */
    static Bitmap stripes(int w, int h) {
        // ARGB_8888 so the pure colours read back exactly with getPixel.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // Stripe edges use integer thirds. For w = 400, x below 133 is red, x below 266 is
                // green and the rest is blue. For w = 10 the stripes are 3, 3 and 4 pixels wide.
                b.setPixel(x, y, x < w / 3 ? Color.RED : x < 2 * w / 3 ? Color.GREEN : Color.BLUE);
            }
        }
        return b;
    }

    /** A picture in the gallery. */
    static Uri file(String name, Bitmap b) throws Exception {
        File f = new File(getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless and ignores the quality argument, so the file decodes to the exact
            // stripe colours the crop tests compare.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    /** Photo tool, gallery, and the gallery answers with the picture. */
    static void pickFromGallery(InvitationActivity a, Uri picture) {
        // Both storage permissions are granted first, because the gallery button needs both, as
        // galleryNeedsBothStoragePermissions shows.
        shadowOf(getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.photo).performClick();
        a.findViewById(R.id.gallery).performClick();
        // The picker request must be ACTION_GET_CONTENT; that same intent is then answered with
        // RESULT_OK and the picture Uri as data, as a gallery app would answer.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // Idling lets the activity load the picture and show either the crop screen or its refusal
        // toast.
        idle();
    }

    static StickerView2 addPhoto(InvitationActivity a, Bitmap picture) throws Exception {
        pickFromGallery(a, file("p.png", picture));
        // Done finishes the photo with whatever crop window and shape the crop screen opened with.
        a.findViewById(R.id.done).performClick();
        // Done's work includes delayed steps, so the looper is run 1.1 s forward before the card
        // is read; the new sticker is appended, so it is the last child.
        shadowMainLooper().idleFor(Duration.ofMillis(1100));
        ViewGroup card = a.findViewById(R.id.relativeLayout_details);
        return (StickerView2) card.getChildAt(card.getChildCount() - 1);
    }

    static void touch(View v, int action, float x, float y) {
        // Coordinates are in v's own frame, because the event goes straight to v rather than
        // through the window as MainActivityTest.tap does.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // Dispatch is synchronous, so the event can be recycled as soon as it returns.
        e.recycle();
    }

    static void drag(View v, float x0, float y0, float x1, float y1) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        // A middle move before the last one gives move handling two steps: from (100, 100) to
        // (160, 140) the moves land at (130, 120) and then at (160, 140).
        touch(v, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(v, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
    }

    /** The button's word shows in a label beside it, in the button's own group. */
    static void assertWordBeside(View button, String word) {
        ViewGroup group = (ViewGroup) button.getParent();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The label must carry exactly the word, be shown along with all its parents, and have
            // been laid out with some width, so a hidden label or one squeezed to nothing does not
            // pass.
            if (child instanceof TextView && word.contentEquals(((TextView) child).getText()) && child.isShown() && child.getWidth() > 0) {
                return;
            }
        }
        fail(word + " does not show beside its button");
    }

    static File tempImage() {
        // Context.getDir adds an app_ prefix to the directory name inside app data. The editor's
        // saved photo is expected at temp_img.png there, while the sticker and the effects intent
        // carry the directory path, not the file.
        return new File(getApplication().getDir("Invitation Card Maker", Context.MODE_PRIVATE), "temp_img.png");
    }

    @Test
    public void galleryPhotoOpensTheCropScreenFittedToTheScreen() throws Exception {
        InvitationActivity a = editor();
        a.findViewById(R.id.photo).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rel_CG).getVisibility());
        // Lets the choice panel lay out so the Close label has a width before it is checked.
        idle();
        assertWordBeside(a.findViewById(R.id.close_photo_layout), "Close");
        pickFromGallery(a, file("g.png", stripes(800, 600)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.Crop_Activity).getVisibility());
        assertWordBeside(a.findViewById(R.id.rotate), "Rotate");
        // fitted into the screen above the 60 dp bar, proportions kept
        int screenW = a.getResources().getDisplayMetrics().widthPixels;
        // An 800 by 600 picture fitted to the screen width keeps its 4:3 shape, so on a 320 px
        // wide screen the crop view gets 320 by 240.
        CropImageView crop = a.findViewById(R.id.CropImageView);
        assertEquals(screenW, crop.getLayoutParams().width);
        assertEquals(screenW * 3 / 4, crop.getLayoutParams().height);
        // the view takes that size, after rotate too, and the whole picture lies between the bars
        a.findViewById(R.id.rotate).performClick();
        // Rotate is pressed before measuring, so this shows the fitted size survives turning the
        // picture; the view's real size must also match its layout params.
        idle();
        assertEquals(screenW, crop.getWidth());
        assertEquals(screenW * 3 / 4, crop.getHeight());
        // The top bar is the rotate button's parent and the bottom bar is the square button's
        // grandparent; the crop view must fit between them.
        assertTrue(crop.getTop() >= ((View) a.findViewById(R.id.rotate).getParent()).getBottom());
        assertTrue(crop.getBottom() <= ((View) a.findViewById(R.id.square).getParent().getParent()).getTop());
        // back closes the crop screen before anything else
        a.onBackPressed();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.Crop_Activity).getVisibility());
        // The exit prompt stays hidden, so this back press was used up by the crop screen alone.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.exit_layout).getVisibility());
        // close hides the panel
        a.findViewById(R.id.photo).performClick();
        a.findViewById(R.id.close_photo_layout).performClick();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rel_CG).getVisibility());
    }

    @Test
    public void atMostThreePhotosOnACard() throws Exception {
        InvitationActivity a = editor();
        for (int i = 0; i < 3; i++) {
            // Each addPhoto goes through Done, so after the third pass the card holds three photo
            // stickers.
            addPhoto(a, stripes(400, 300));
        }
        a.findViewById(R.id.photo).performClick();
        // A fourth press of the photo button is refused with a toast, and the choice panel is not
        // opened.
        assertEquals("Please remove someImages to add new One", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rel_CG).getVisibility());
    }

    @Test
    public void galleryNeedsBothStoragePermissions() {
        // Write alone is granted and read is denied, to show that one storage permission is not
        // enough.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        InvitationActivity a = editor();
        a.findViewById(R.id.photo).performClick();
        a.findViewById(R.id.gallery).performClick();
        // Instead of a picker, the read permission is requested.
        assertNotEquals(Intent.ACTION_GET_CONTENT, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void tinyOrUnreadablePictureIsRefused() throws Exception {
        InvitationActivity a = editor();
        // A 10 by 300 picture decodes but is still refused.
        pickFromGallery(a, file("t.png", stripes(10, 300)));
        assertEquals("Incompatable image..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.Crop_Activity).getVisibility());
        // Cleared so the next assertion sees a toast from the unreadable file, not the one left
        // over from the tiny picture.
        ShadowToast.reset();
        File bad = new File(getApplication().getCacheDir(), "bad.png");
        // Text bytes under a .png name fail to decode, which exercises the other refusal path.
        java.nio.file.Files.write(bad.toPath(), "not a picture".getBytes());
        pickFromGallery(a, Uri.fromFile(bad));
        assertEquals("Incompatable image..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.Crop_Activity).getVisibility());
    }

    @Test
    public void cameraPhotoArrivesAtTheFileProviderUri() throws Exception {
        shadowOf(getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Registers an activity for ACTION_IMAGE_CAPTURE, because Robolectric's package manager
        // starts empty and the capture intent would otherwise resolve to nothing.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        InvitationActivity a = editor();
        a.findViewById(R.id.photo).performClick();
        a.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        // The output Uri comes from the app's FileProvider, under the authority checked next.
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dalladex.invitationcardmaker.fileprovider", out.getAuthority());
        // The test writes the picture through that Uri itself, as a camera app would, before
        // replying.
        try (OutputStream s = a.getContentResolver().openOutputStream(out)) {
            stripes(300, 400).compress(Bitmap.CompressFormat.PNG, 100, s);
        }
        // The reply carries no data, so the activity must read the picture from the Uri it handed
        // out.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.Crop_Activity).getVisibility());
        CropImageView crop = a.findViewById(R.id.CropImageView);
        // Portrait 300 by 400 keeps its ratio: for a height of 480 the width is 360, allowed to
        // differ by 1 for integer rounding.
        assertEquals(300 * crop.getLayoutParams().height / 400, crop.getLayoutParams().width, 1);
    }

    @Test
    public void refusedCameraPermissionShowsSnackbarWithEnable() {
        shadowOf(getApplication()).denyPermissions(Manifest.permission.CAMERA);
        InvitationActivity a = editor();
        a.findViewById(R.id.photo).performClick();
        a.findViewById(R.id.camera).performClick();
        // Without the permission, the camera button asks for it and starts no capture.
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivity().getAction());
        // The denial is handed straight to onRequestPermissionsResult with request code 5, and
        // idling lets the snackbar appear.
        a.onRequestPermissionsResult(5, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // The snackbar is looked up inside the activity's content view.
        View content = a.findViewById(android.R.id.content);
        assertEquals("App Requires Camera Permissions Please Enable it",
                ((TextView) content.findViewById(R.id.snackbar_text)).getText().toString());
        TextView enable = content.findViewById(R.id.snackbar_action);
        assertEquals("ENABLE", enable.getText().toString());
        enable.performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Enable leads to this app's own details page in system settings.
        assertEquals("package:com.dalladex.invitationcardmaker", settings.getDataString());
    }

    @Test
    public void cropWindowMovesResizesAndRotateTurnsThePicture() throws Exception {
        InvitationActivity a = editor();
        pickFromGallery(a, file("c.png", stripes(400, 300)));
        CropImageView crop = a.findViewById(R.id.CropImageView);
        // Centre of the crop view, in its own frame.
        float cx = crop.getWidth() / 2f, cy = crop.getHeight() / 2f;
        // a centred square window over the stripes: red on its left, blue on its right
        Bitmap c = crop.getCroppedImage();
        assertEquals(c.getWidth(), c.getHeight());
        // A centred square over 400 by 300 stripes that starts in red and ends in blue must be
        // wider than 134 px, since its left edge, 200 minus half the side, has to fall below 133.
        assertEquals(Color.RED, c.getPixel(0, 0));
        assertEquals(Color.BLUE, c.getPixel(c.getWidth() - 1, 0));
        // dragged right as far as it goes: green on its left
        drag(crop, cx, cy, cx + 200, cy);
        // The 200 px drag is more than there is room for, so the window stops at the picture's
        // right edge; it keeps blue on its right while its left edge moves into green.
        c = crop.getCroppedImage();
        assertEquals(Color.GREEN, c.getPixel(0, 0));
        assertEquals(Color.BLUE, c.getPixel(c.getWidth() - 1, 0));
        // its bottom right corner (the picture's right edge) pulled in: a smaller square, same left edge
        int size = c.getWidth();
        float bottom = cy + size / 2f;
        // Pulling that corner 60 left and 60 up shrinks the window, which stays square and keeps
        // its left edge, so its first pixel is still green.
        drag(crop, cx + 160, bottom, cx + 100, bottom - 60);
        c = crop.getCroppedImage();
        assertTrue(c.getWidth() < size);
        assertEquals(c.getWidth(), c.getHeight());
        assertEquals(Color.GREEN, c.getPixel(0, 0));
        // rotate: the stripes lie across, red at the top
        a.findViewById(R.id.rotate).performClick();
        // The turn shows in the very next crop without idling.
        c = crop.getCroppedImage();
        // After a clockwise quarter turn the stripes lie in rows, so the whole top row is red and
        // the bottom left is blue.
        assertEquals(Color.RED, c.getPixel(0, 0));
        assertEquals(Color.RED, c.getPixel(c.getWidth() - 1, 0));
        assertEquals(Color.BLUE, c.getPixel(0, c.getHeight() - 1));
    }

    @Test
    public void eachShapeButtonPicksItsMask() {
        InvitationActivity a = editor();
        // Each of the ten shapes has a plain button and a _fade button.
        for (String shape : new String[]{"square", "square1", "circle", "circle1", "circle2", "heart", "diamond", "drop", "star", "cloud"}) {
            for (String fade : new String[]{"", "_fade"}) {
                a.findViewById(a.getResources().getIdentifier(shape + fade, "id", a.getPackageName())).performClick();
                // The plain button should select the drawable of the same name and the fade button
                // its _feather drawable, so heart_fade picks heart_feather.
                int mask = a.getResources().getIdentifier(shape + (fade.isEmpty() ? "" : "_feather"), "drawable", a.getPackageName());
                // MyApplicationClass.shape_bitmap_current is the static bitmap the button sets;
                // sameAs compares every pixel, and the shape name in the message says which button
                // failed.
                assertTrue(shape + fade, BitmapFactory.decodeResource(a.getResources(), mask).sameAs(MyApplicationClass.shape_bitmap_current));
            }
        }
    }

    @Test
    public void doneMasksTheCropWithTheShapeSavesItAndAddsAPhotoSticker() throws Exception {
        InvitationActivity a = editor();
        pickFromGallery(a, file("d.png", stripes(400, 300)));
        // Heart is chosen before Done so the saved photo carries that mask.
        a.findViewById(R.id.heart).performClick();
        CropImageView crop = a.findViewById(R.id.CropImageView);
        // The crop is read before Done, and the heart scaled to the crop's size gives the expected
        // alpha at each point.
        Bitmap cropped = crop.getCroppedImage();
        Bitmap mask = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(a.getResources(), R.drawable.heart),
                cropped.getWidth(), cropped.getHeight(), true);
        ViewGroup card = a.findViewById(R.id.relativeLayout_details);
        int before = card.getChildCount();
        a.findViewById(R.id.done).performClick();
        shadowMainLooper().idleFor(Duration.ofMillis(1100));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.Crop_Activity).getVisibility());
        Bitmap saved = BitmapFactory.decodeFile(tempImage().getPath());
        assertEquals(cropped.getWidth(), saved.getWidth());
        // Alpha is compared at a corner, at the centre and near the bottom left, each within 2 of
        // the scaled mask.
        for (int[] p : new int[][]{{0, 0}, {saved.getWidth() / 2, saved.getHeight() / 2}, {2, saved.getHeight() - 3}}) {
            assertEquals(Color.alpha(mask.getPixel(p[0], p[1])), Color.alpha(saved.getPixel(p[0], p[1])), 2);
        }
        assertEquals(before + 1, card.getChildCount());
        // The sticker goes in at the old child count, which is the end of the card.
        StickerView2 sticker = (StickerView2) card.getChildAt(before);
        // filePath holds the directory, not the image file.
        assertEquals(tempImage().getParent(), sticker.filePath);
        assertTrue(saved.sameAs(sticker.mBitmap));
    }

    @Test
    public void photoStickerSelectsMovesTurnsComesToFrontErasesAndDeletes() throws Exception {
        InvitationActivity a = editor();
        StickerView2 first = addPhoto(a, stripes(400, 300));
        StickerView2 second = addPhoto(a, stripes(300, 400));
        ViewGroup card = a.findViewById(R.id.relativeLayout_details);
        // The newest photo is the one in edit; adding it takes edit away from the first.
        assertTrue(second.isInEdit);
        assertFalse(first.isInEdit);
        // the new photo is dragged aside by its middle
        float[] c = second.corners();
        // corners() gives x, y pairs, and the first and third pairs are opposite corners, so their
        // mean is the middle.
        float mx = (c[0] + c[4]) / 2, my = (c[1] + c[5]) / 2;
        // The drag goes to the card, not to the sticker, yet it moves the sticker by exactly 60
        // and 40.
        drag(card, mx, my, mx + 60, my + 40);
        assertEquals(c[0] + 60, second.corners()[0], 0.01);
        assertEquals(c[1] + 40, second.corners()[1], 0.01);
        // a touch on the first one, where the second no longer covers it, selects it and brings it to the front
        c = first.corners();
        // Ten pixels in from the first photo's first corner, only the first photo covers the point
        // once the second has moved away.
        touch(card, MotionEvent.ACTION_DOWN, c[0] + 10, c[1] + 10);
        touch(card, MotionEvent.ACTION_UP, c[0] + 10, c[1] + 10);
        assertTrue(first.isInEdit);
        assertFalse(second.isInEdit);
        // Selecting makes it the last child, which draws on top.
        assertEquals(first, card.getChildAt(card.getChildCount() - 1));
        // its bottom right handle, pulled outward and round, enlarges and turns it
        c = first.corners();
        // Length of the edge between the first and second corner pairs, kept to compare after
        // resizing.
        double width = Math.hypot(c[2] - c[0], c[3] - c[1]);
        // The third corner pair, the bottom right handle, is pulled 30 right and 5 down.
        drag(card, c[4], c[5], c[4] + 30, c[5] + 5);
        float[] d = first.corners();
        // More than 10% longer, with a top edge no longer level, shows the sticker both grew and
        // turned.
        assertTrue(Math.hypot(d[2] - d[0], d[3] - d[1]) > width * 1.1);
        assertNotEquals(d[1], d[3], 1);
        // its erase handle opens the effects on its own photo, saved
        touch(card, MotionEvent.ACTION_DOWN, d[0], d[1]);
        // A single down on the first corner is enough to start EffectsActivity for result.
        Intent effects = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(EffectsActivity.class.getName(), effects.getComponent().getClassName());
        assertEquals(tempImage().getParent(), effects.getStringExtra("image_Uri"));
        // Before effects start, the photo's bitmap has been written to the temp file, matching it
        // pixel for pixel.
        assertTrue(first.mBitmap.sameAs(BitmapFactory.decodeFile(tempImage().getPath())));
        // its delete handle removes it
        touch(card, MotionEvent.ACTION_DOWN, d[2], d[3]);
        assertEquals(-1, card.indexOfChild(first));
        // Two photos were added and one deleted, so the static count is back to 1.
        assertEquals(1, InvitationActivity.imageCount);
    }
}
