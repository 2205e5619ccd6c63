/*
 * Robolectric tests of the card editor's fixed texts and tools. They cover the frame shown, the
 * fields filled from the starting extras, selecting and dragging texts, the edit dialog on double
 * tap, and the date and time pickers. They also cover deleting, the message's line buttons,
 * formatting, the full-screen preview and the back button. open builds the activity with a given
 * message, date, time and frame position, and keeps controller and a for the helpers, which find
 * views, click, and let 50 ms of looper time pass. Touches carry explicit uptimes so double taps
 * are spaced on purpose. markedCount and shownColour read strip buttons and swatches from their
 * backgrounds and drawn pixels.
 */
package com.dalladex.invitationcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTextsTest {
    private ActivityController<InvitationActivity> controller;
    private InvitationActivity a;

    @Before
    public void host() {
        Host.start();
    }

    /** Starts the editor with the intent DetailsOfVenue sends. */
    private InvitationActivity open(String message, String date, String time, int position) {
        // Only message, date, time and position vary; the other extras are fixed, so the tests can
        // compare against them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class)
                .putExtra("Title", "Wedding Party").putExtra("To", "Anna").putExtra("Message", message)
                .putExtra("Venue", "Town Hall").putExtra("Date", date).putExtra("Time", time)
                .putExtra("From", "Ben").putExtra("category_name", "General").putExtra("position", position);
        // A second open replaces controller and a; the earlier activity is not destroyed here.
        controller = Robolectric.buildActivity(InvitationActivity.class, intent).setup();
        a = controller.get();
        idle();
        return a;
    }

    private InvitationActivity open() {
        return open("Please come", "", "", 3);
    }

    private static void idle() {
        // Only 50 ms of looper time passes, not a full idle, so posts delayed further out do not
        // run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private View v(int id) {
        return a.findViewById(id);
    }

    private TextView text(int id) {
        return (TextView) a.findViewById(id);
    }

    private void click(int id) {
        v(id).performClick();
        idle();
    }

    private static void press(android.app.AlertDialog dialog, int button) {
        // getButton returns null until the dialog has been shown, so press only works on a showing
        // dialog.
        dialog.getButton(button).performClick();
        idle();
    }

    private static void touch(View view, int action, float x, float y, long time) {
        // Down time and event time are both set to the given time.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    private static void select(View view) {
        // A lone down at (5, 5) at the current uptime, with no up after it.
        touch(view, MotionEvent.ACTION_DOWN, 5, 5, SystemClock.uptimeMillis());
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        // Two down and up pairs, the second pair starting 120 ms after the first.
        touch(view, MotionEvent.ACTION_DOWN, 5, 5, t);
        touch(view, MotionEvent.ACTION_UP, 5, 5, t + 20);
        touch(view, MotionEvent.ACTION_DOWN, 5, 5, t + 120);
        touch(view, MotionEvent.ACTION_UP, 5, 5, t + 140);
    }

    private static int resId(Drawable drawable) {
        // The resource id the drawable was loaded from, read through Robolectric's shadow.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private int drawable(String name) {
        // Looks up a drawable id by name; returns 0 when no such drawable exists.
        return a.getResources().getIdentifier(name, "drawable", a.getPackageName());
    }

    /** A strip button or swatch is marked when it has a real background, not a plain colour. */
    private static int markedCount(ViewGroup row) {
        int n = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            Drawable bg = row.getChildAt(i).getBackground();
            // A null or ColorDrawable background counts as unmarked.
            if (bg != null && !(bg instanceof ColorDrawable)) {
                n++;
            }
        }
        return n;
    }

    /** The colour a swatch shows, read from its drawn centre. */
    private static int shownColour(View swatch) {
        Bitmap b = Bitmap.createBitmap(swatch.getWidth(), swatch.getHeight(), Bitmap.Config.ARGB_8888);
        swatch.draw(new Canvas(b));
        // Only the centre pixel is read, so a border or shape edge in the background does not
        // affect it.
        return b.getPixel(swatch.getWidth() / 2, swatch.getHeight() / 2);
    }

    private EditText dialogField() {
        return (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_text);
    }

    @Test
    public void opensWithFrameTextsInCategoryColourFramesStripAndStickerGrid() {
        open();
        // Position 3 shows general_22 and position 0 shows general_25: the frame number is 25
        // minus the position.
        assertEquals(drawable("general_22"), resId(((ImageView) v(R.id.top)).getDrawable()));
        assertEquals("Wedding Party", text(R.id.title_main).getText().toString());
        // The To extra is shown with a comma appended.
        assertEquals("Anna,", text(R.id.name_main).getText().toString());
        assertEquals("Please come", text(R.id.message_main).getText().toString());
        assertEquals("Town Hall", text(R.id.venue_main_text).getText().toString());
        assertEquals("Ben", text(R.id.from_main_text).getText().toString());
        // Empty date and time extras show the Select prompts.
        assertEquals("Select Date", text(R.id.date_main_text).getText().toString());
        assertEquals("Select Time", text(R.id.time_main_text).getText().toString());
        // Texts in the General category use this red.
        assertEquals(Color.parseColor("#B0171F"), text(R.id.title_main).getCurrentTextColor());
        assertEquals(Color.parseColor("#B0171F"), text(R.id.dear).getCurrentTextColor());
        ViewGroup strip = (ViewGroup) ((ViewGroup) v(R.id.bgScrollView_general)).getChildAt(0);
        // The strip holds 25 buttons whose ids equal their frame numbers, starting at 25. Only the
        // current frame's button, 22, has a GradientDrawable background.
        assertEquals(25, strip.getChildCount());
        assertEquals(25, strip.getChildAt(0).getId());
        assertEquals(1, markedCount(strip));
        assertTrue(strip.findViewById(22).getBackground() instanceof android.graphics.drawable.GradientDrawable);
        assertEquals(94, ((android.widget.GridView) v(R.id.stickers_gridview)).getAdapter().getCount());

        // A second activity opened with a date and time shows them exactly as passed.
        open("Please come", "05/Jan/30", "7:30 PM", 0);
        assertEquals(drawable("general_25"), resId(((ImageView) v(R.id.top)).getDrawable()));
        assertEquals("05/Jan/30", text(R.id.date_main_text).getText().toString());
        assertEquals("7:30 PM", text(R.id.time_main_text).getText().toString());
    }

    @Test
    public void helpOverlayShowsUntilItsImageOrCloseButtonIsTappedOnce() {
        for (int id : new int[] {R.id.helpImage, R.id.close_help}) {
            // Clearing the prefs file brings the help back; after one tap it stays hidden on the
            // next open.
            RuntimeEnvironment.getApplication().getSharedPreferences("invitationCard", 0).edit().clear().commit();
            open();
            assertEquals(View.VISIBLE, v(R.id.helpLayout).getVisibility());
            PhotoTest.assertWordBeside(v(R.id.close_help), "Close");
            click(id);
            assertEquals(View.INVISIBLE, v(R.id.helpLayout).getVisibility());
            open();
            assertEquals(View.INVISIBLE, v(R.id.helpLayout).getVisibility());
        }
    }

    @Test
    public void framesStripTapShowsThatFrameAndMarksOnlyItsButton() {
        open();
        click(R.id.selectsuitbutton);
        assertEquals(View.VISIBLE, v(R.id.bgScrollView_general).getVisibility());
        ViewGroup strip = (ViewGroup) ((ViewGroup) v(R.id.bgScrollView_general)).getChildAt(0);
        for (int frame : new int[] {5, 7}) {
            // Each tap must leave exactly one marked button, the tapped one.
            strip.findViewById(frame).performClick();
            assertEquals(drawable("general_" + frame), resId(((ImageView) v(R.id.top)).getDrawable()));
            assertEquals(1, markedCount(strip));
            assertTrue(strip.findViewById(frame).getBackground() instanceof android.graphics.drawable.GradientDrawable);
        }
    }

    @Test
    public void touchSelectsCardTextAndDragMovesItWithinTheCard() {
        open();
        TextView title = text(R.id.title_main);
        float x = title.getX();
        float y = title.getY();
        long t = SystemClock.uptimeMillis();
        touch(title, MotionEvent.ACTION_DOWN, 100, 100, t);
        // Selecting gives the text the edit_shape_text background, shows the text bar and hides
        // the line buttons, which only the message uses.
        assertEquals(drawable("edit_shape_text"), resId(title.getBackground()));
        assertEquals(View.VISIBLE, v(R.id.linear_modifytextButton).getVisibility());
        assertEquals(View.GONE, v(R.id.increaseLine_RLayout).getVisibility());

        touch(title, MotionEvent.ACTION_MOVE, 110, 120, t + 10);
        idle();
        // A move of (10, 20) from the down point shifts the view by the same amount.
        assertEquals(x + 10, title.getX(), 0.5f);
        assertEquals(y + 20, title.getY(), 0.5f);
        // Held inside the card: x up to its width less the bar height (320 - 60), y from 0.
        touch(title, MotionEvent.ACTION_MOVE, 1000, 120, t + 20);
        idle();
        assertEquals(260f, title.getX(), 0.5f);
        // A y below 0 is held at 0.
        touch(title, MotionEvent.ACTION_MOVE, 110, -500, t + 30);
        idle();
        assertEquals(0f, title.getY(), 0.5f);

        // Another text takes the selection.
        select(text(R.id.venue_main));
        // Selecting another text clears the title's background.
        assertEquals(null, title.getBackground());
    }

    @Test
    public void doubleTapOpensEditDialogWhoseOkWritesTheTextBack() {
        open();
        // The dialog opens filled with the text's current value.
        doubleTap(text(R.id.title_main));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogView_Window);
        assertEquals("Wedding Party", dialogField().getText().toString());
        dialogField().setText("Our Wedding");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals("Our Wedding", text(R.id.title_main).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Editing the venue leaves the title as it was.
        doubleTap(text(R.id.venue_main_text));
        assertEquals("Town Hall", dialogField().getText().toString());
        dialogField().setText("City Park");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals("City Park", text(R.id.venue_main_text).getText().toString());
        assertEquals("Our Wedding", text(R.id.title_main).getText().toString());

        doubleTap(text(R.id.name_main));
        dialogField().setText("Carl");
        // Cancel keeps the old text, comma included.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertEquals("Anna,", text(R.id.name_main).getText().toString());
    }

    @Test
    public void dateAndTimeTextsOpenTheirPickersAndShowTheChoice() {
        open();
        // With no date chosen yet, a single touch opens the date picker directly.
        select(text(R.id.date_main_text));
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(datePicker.isShowing());
        datePicker.updateDate(2099, 0, 5);
        press(datePicker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("05/Jan/99", text(R.id.date_main_text).getText().toString());
        // With a date chosen, a touch selects the text and a double tap opens the picker again.
        select(text(R.id.date_main_text));
        assertFalse(datePicker.isShowing());
        assertEquals(View.VISIBLE, v(R.id.linear_modifytextButton).getVisibility());
        doubleTap(text(R.id.date_main_text));
        assertTrue(datePicker.isShowing());
        press(datePicker, DialogInterface.BUTTON_NEGATIVE);

        select(text(R.id.time_main_text));
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(timePicker.isShowing());
        // 13:05 shows as 1:05 PM and 0:07 as 12:07 AM: a twelve-hour clock, with hour 0 shown as
        // 12.
        timePicker.updateTime(13, 5);
        press(timePicker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("1:05 PM", text(R.id.time_main_text).getText().toString());
        doubleTap(text(R.id.time_main_text));
        assertTrue(timePicker.isShowing());
        timePicker.updateTime(0, 7);
        press(timePicker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("12:07 AM", text(R.id.time_main_text).getText().toString());
    }

    @Test
    public void pastTimeOnTodaysDateIsRefusedAndTheOldOneKept() {
        // The default zone is saved and put back in finally, since setDefault affects the whole
        // JVM.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // A zone where it is about noon now, so midnight today is past whatever the hour.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(
                12 - java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour())));
        // At 15:00 UTC the offset is 12 - 15 = -3 hours, which gives local noon; offsets range
        // from -11 to +12, all valid.
        try {
            // Today's date in the editor's dd/MMM/yy form, in the adjusted zone.
            open("Please come", new SimpleDateFormat("dd/MMM/yy", Locale.US).format(new Date()), "", 3);
            select(text(R.id.time_main_text));
            TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // Midnight today is already past, so the choice is refused with a toast and the prompt
            // stays.
            timePicker.updateTime(0, 0);
            press(timePicker, DialogInterface.BUTTON_POSITIVE);
            assertEquals("Invalid Time", ShadowToast.getTextOfLatestToast());
            assertEquals("Select Time", text(R.id.time_main_text).getText().toString());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void deleteAsksThenEmptiesAndHidesTheText() {
        open();
        TextView title = text(R.id.title_main);
        select(title);
        // Delete asks first; No hides the question and leaves the text as it was.
        click(R.id.delete_ib);
        assertEquals(View.VISIBLE, v(R.id.delete_isLayout).getVisibility());
        click(R.id.no_delete);
        assertEquals(View.INVISIBLE, v(R.id.delete_isLayout).getVisibility());
        assertEquals("Wedding Party", title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());

        click(R.id.delete_ib);
        // Yes empties the text, hides it with GONE and hides the text bar.
        click(R.id.yes_delete);
        assertEquals("", title.getText().toString());
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.INVISIBLE, v(R.id.linear_modifytextButton).getVisibility());
    }

    @Test
    public void messageLineButtonsNarrowInStepsToHalfItsWidthAndWidenBack() {
        open("Please come and share this happy day with all of us and our families", "", "", 3);
        TextView message = text(R.id.message_main);
        select(message);
        assertEquals(View.VISIBLE, v(R.id.increaseLine_RLayout).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.decreaseLine_RLayout).getVisibility());
        int full = message.getWidth();
        assertTrue(full > 200);
        // Each narrowing click takes 100 px off the width, never below half of full. For example,
        // a full width of 340 gives 240, then 170.
        int expected = full;
        do {
            expected = Math.max(expected - 100, full / 2);
            click(R.id.increseLines_ib);
            assertEquals(expected, message.getWidth());
        } while (expected > full / 2);
        // At half width a further click changes nothing.
        click(R.id.increseLines_ib);
        assertEquals(full / 2, message.getWidth());
        // Widening mirrors narrowing: 100 px more per click, up to the full width.
        do {
            expected = Math.min(expected + 100, full);
            click(R.id.decreseLines_ib);
            assertEquals(expected, message.getWidth());
        } while (expected < full);

        // The line buttons belong to the message only.
        select(text(R.id.title_main));
        assertEquals(View.GONE, v(R.id.increaseLine_RLayout).getVisibility());
        assertEquals(View.GONE, v(R.id.decreaseLine_RLayout).getVisibility());
    }

    @Test
    public void eachFontColourAndShadowSwatchFormatsTheSelectedText() {
        open();
        TextView title = text(R.id.title_main);
        select(title);
        click(R.id.font_changing);
        assertEquals(View.VISIBLE, v(R.id.font_test).getVisibility());
        // Each of font0 to font38 must swap in a different typeface object.
        for (int i = 0; i < 39; i++) {
            Typeface before = title.getTypeface();
            click(a.getResources().getIdentifier("font" + i, "id", a.getPackageName()));
            assertNotSame("font" + i, before, title.getTypeface());
        }

        click(R.id.changeColor);
        assertEquals(View.VISIBLE, v(R.id.color_test).getVisibility());
        ViewGroup colours = (ViewGroup) ((ViewGroup) v(R.id.color_test)).getChildAt(0);
        assertEquals(21, colours.getChildCount());
        for (int i = 0; i < colours.getChildCount(); i++) {
            View swatch = colours.getChildAt(i);
            swatch.performClick();
            // The message names the swatch by its resource entry name; the text colour must equal
            // the swatch's drawn centre.
            assertEquals(swatch.getResources().getResourceEntryName(swatch.getId()), shownColour(swatch), title.getCurrentTextColor());
            assertEquals(1, markedCount(colours));
        }

        click(R.id.shadow_btnID);
        assertEquals(View.VISIBLE, v(R.id.shadow_color_test).getVisibility());
        assertEquals(View.VISIBLE, v(R.id.seek_shadowColor).getVisibility());
        ViewGroup shadows = (ViewGroup) ((ViewGroup) v(R.id.shadow_color_test)).getChildAt(0);
        assertEquals(19, shadows.getChildCount());
        for (int i = 0; i < shadows.getChildCount(); i++) {
            View swatch = shadows.getChildAt(i);
            swatch.performClick();
            assertEquals(swatch.getResources().getResourceEntryName(swatch.getId()), shownColour(swatch), title.getShadowColor());
            assertEquals(1, markedCount(shadows));
        }
        ((SeekBar) v(R.id.seek_shadowColor)).setProgress(7);
        assertEquals(7f, title.getShadowRadius(), 0f);
        assertEquals(Color.BLACK, title.getShadowColor());
        // Only the selected text changed.
        assertEquals(Color.parseColor("#B0171F"), text(R.id.dear).getCurrentTextColor());
        assertEquals(0f, text(R.id.dear).getShadowRadius(), 0f);
    }

    @Test
    public void sizeBarBoldUnderlineAndAlignmentFormatTheSelectedText() {
        open();
        TextView title = text(R.id.title_main);
        select(title);
        click(R.id.Text_size);
        SeekBar size = (SeekBar) v(R.id.textOpacoty_seek);
        assertEquals(View.VISIBLE, size.getVisibility());
        // The size bar opens at 20, and progress 14 gives a text size of 24, ten more than the
        // progress.
        assertEquals(20, size.getProgress());
        size.setProgress(14);
        assertEquals(24f, title.getTextSize(), 0f);

        click(R.id.font_alligment);
        assertEquals(View.VISIBLE, v(R.id.format_allignment).getVisibility());
        click(R.id.bold);
        assertTrue(title.getTypeface().isBold());
        click(R.id.bold);
        assertFalse(title.getTypeface().isBold());
        click(R.id.underline);
        assertTrue((title.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        click(R.id.underline);
        assertEquals(0, title.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        click(R.id.leftAlign);
        assertEquals(Gravity.LEFT, title.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        click(R.id.center_align);
        assertEquals(Gravity.CENTER_HORIZONTAL, title.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        click(R.id.right_align);
        assertEquals(Gravity.RIGHT, title.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Only the selected title was realigned; dear stays centred.
        assertEquals(Gravity.CENTER_HORIZONTAL, text(R.id.dear).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void doubleTapOnEmptyCardTogglesFullScreenPreview() throws InterruptedException {
        open();
        View card = v(R.id.relativeLayout_details);
        int screenHeight = a.getResources().getDisplayMetrics().heightPixels;
        // Two quick clicks on the empty card turn the preview on. The bars hide, and both the
        // frame and the card take the full screen height.
        card.performClick();
        card.performClick();
        idle();
        assertTrue(v(R.id.buttonlayout1).getVisibility() != View.VISIBLE);
        assertEquals(screenHeight, v(R.id.top).getLayoutParams().height);
        assertEquals(screenHeight, card.getLayoutParams().height);
        // In the preview a touch selects no text.
        select(text(R.id.venue_main));
        assertEquals(View.INVISIBLE, v(R.id.linear_modifytextButton).getVisibility());

        Thread.sleep(400); // the double-tap check reads the wall clock: a new pair, not a third tap
        card.performClick();
        card.performClick();
        idle();
        assertEquals(View.VISIBLE, v(R.id.buttonlayout1).getVisibility());
        // Back in edit mode, the frame and the card are 60 px shorter than the screen.
        assertEquals(screenHeight - 60, v(R.id.top).getLayoutParams().height);
        assertEquals(screenHeight - 60, card.getLayoutParams().height);
    }

    @Test
    public void leavingDuringThePreviewLetsTheNextCardsTextsRespondAtOnce() {
        open();
        View card = v(R.id.relativeLayout_details);
        card.performClick();
        card.performClick();
        idle();
        // Leaves while the preview is on; the next activity's texts must still respond to the
        // first touch.
        a.onBackPressed();
        click(R.id.yes);
        controller.destroy();

        open();
        select(text(R.id.venue_main));
        assertEquals(View.VISIBLE, v(R.id.linear_modifytextButton).getVisibility());
    }

    @Test
    public void backClosesOpenPanelOrStickerGridFirstThenAsksToLeave() {
        open();
        // The first back only closes the help overlay and records helpScreenOpened.
        a.onBackPressed();
        assertEquals(View.INVISIBLE, v(R.id.helpLayout).getVisibility());
        assertTrue(a.getSharedPreferences("invitationCard", 0).getBoolean("helpScreenOpened", false));
        click(R.id.photo);
        assertEquals(View.VISIBLE, v(R.id.rel_CG).getVisibility());
        a.onBackPressed();
        assertEquals(View.INVISIBLE, v(R.id.rel_CG).getVisibility());
        click(R.id.sticker);
        assertEquals(View.VISIBLE, v(R.id.stickers_gridview).getVisibility());
        a.onBackPressed();
        assertEquals(View.INVISIBLE, v(R.id.stickers_gridview).getVisibility());
        assertEquals(View.INVISIBLE, v(R.id.exit_layout).getVisibility());

        // With nothing open, back shows the exit question; No keeps the activity, and Yes finishes
        // it.
        a.onBackPressed();
        assertEquals(View.VISIBLE, v(R.id.exit_layout).getVisibility());
        click(R.id.no);
        assertEquals(View.INVISIBLE, v(R.id.exit_layout).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        click(R.id.yes);
        assertTrue(a.isFinishing());
    }
}
