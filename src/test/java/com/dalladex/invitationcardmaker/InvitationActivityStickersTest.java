/*
 * Robolectric tests of texts and stickers added to the card editor. setUp starts
 * InvitationActivity with a fixed set of card extras, lets two seconds of main-looper time pass,
 * and keeps the card layout that holds everything added. tearDown takes the activity through
 * pause, stop and destroy. Helpers click the editor's tools, collect the card's direct children of
 * one class, and send single-pointer touches. The tests then check selection, handles, formatting,
 * the limits on where a text can be dragged, and the caps of seven texts and five stickers.
 */
package com.dalladex.invitationcardmaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Added texts (StickerTextView) and stickers (StickerView1) on the card editor. */
@RunWith(RobolectricTestRunner.class)
public class InvitationActivityStickersTest {
    private ActivityController<InvitationActivity> controller;
    private InvitationActivity activity;
    private RelativeLayout card;

    @Before
    public void setUp() {
        Host.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class)
                .putExtra("Title", "Party").putExtra("To", "Dear").putExtra("Message", "Come")
                .putExtra("Venue", "Hall").putExtra("Date", "").putExtra("Time", "").putExtra("From", "Me")
                .putExtra("category_name", "General").putExtra("position", 0);
        controller = Robolectric.buildActivity(InvitationActivity.class, intent).setup();
        activity = controller.get();
        // Two seconds of looper time let delayed posts from startup run before the card is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        card = activity.findViewById(R.id.relativeLayout_details);
    }

    @After
    public void tearDown() {
        // Runs the rest of the lifecycle, so each test's activity is destroyed before the next
        // test starts.
        controller.pause().stop().destroy();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(View v, int action, float x, float y) {
        // Down time and event time are 0. The event is recycled right after dispatch, so a view
        // must not keep it.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Relies on the click making the newly added text the activity's currentStickerText.
     */
    private StickerTextView addText() {
        activity.findViewById(R.id.add_text).performClick();
        idle();
        return activity.currentStickerText;
    }

    /**
     * Looks only at the card's direct children, not deeper views.
     */
    private <T extends View> List<T> onCard(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < card.getChildCount(); i++) {
            if (type.isInstance(card.getChildAt(i))) {
                found.add(type.cast(card.getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * The handles are found by tag inside the text view; a text counts as selected only when both
     * delete and edit handles are visible.
     */
    private boolean handlesShown(StickerTextView text) {
        return text.findViewWithTag("iv_delete").getVisibility() == View.VISIBLE
                && text.findViewWithTag("iv_edit").getVisibility() == View.VISIBLE;
    }

    private void okDialog(String newText) {
        // The cast to DialogView_Window fails if some other kind of dialog was the last one
        // opened.
        DialogView_Window dialog = (DialogView_Window) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText(newText);
        dialog.findViewById(R.id.dialog_ok).performClick();
        idle();
    }

    @Test
    public void addTextPutsPlaceholderAtCardCentreAndRefusesTheEighth() {
        // Seven adds fill the limit; the eighth, further down, is refused with a toast.
        for (int i = 0; i < 7; i++) {
            addText();
        }
        List<StickerTextView> texts = onCard(StickerTextView.class);
        assertEquals(7, texts.size());
        StickerTextView text = texts.get(6);
        assertEquals("Double tap to edit", text.getText());
        // The text's centre must sit at the card's centre within a pixel.
        assertEquals(card.getWidth() / 2f, text.getLeft() + text.getWidth() / 2f, 1);
        assertEquals(card.getHeight() / 2f, text.getTop() + text.getHeight() / 2f, 1);

        addText();
        assertEquals(7, onCard(StickerTextView.class).size());
        assertEquals("Please remove some text which u added to add more text", ShadowToast.getTextOfLatestToast());

        // delete frees a place: the next add works again
        text.findViewWithTag("iv_delete").performClick();
        idle();
        addText();
        assertEquals(7, onCard(StickerTextView.class).size());
        // Once the seventh is deleted, the add works again and gives a new object.
        assertNotSame(text, activity.currentStickerText);
    }

    @Test
    public void touchSelectsTextOpensTextBarAndMarksTextTab() {
        StickerTextView first = addText();
        StickerTextView second = addText();
        activity.findViewById(R.id.sticker).performClick(); // another tool: text bar hidden, sticker tab marked
        idle();
        assertFalse(handlesShown(second));

        // Touches at (200, 200) are in the text view's own coordinates, since they are dispatched
        // to it directly.
        touch(first, MotionEvent.ACTION_DOWN, 200, 200);
        touch(first, MotionEvent.ACTION_UP, 200, 200);
        assertSame(first, activity.currentStickerText);
        assertTrue(handlesShown(first));
        assertFalse(handlesShown(second));
        // Selecting shows the text bar, colours the text tab with selected_color and sets the
        // sticker tab back to black.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_modifytextButton).getVisibility());
        int selected = activity.getResources().getColor(R.color.selected_color);
        assertEquals(selected, ((TextView) activity.findViewById(R.id.add_text_text)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.sticker_text)).getCurrentTextColor());
        // A single tap must not open the edit dialog.
        assertFalse(activity.dialogView.isShowing());
    }

    @Test
    public void editHandleAndDoubleTapOpenTheDialogWhoseOkWritesTheText() throws Exception {
        StickerTextView first = addText();
        first.findViewWithTag("iv_edit").performClick();
        idle();
        assertEquals("Double tap to edit", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_text)).getText().toString());
        okDialog("Welcome all");
        assertEquals("Welcome all", first.getText());

        StickerTextView second = addText();
        touch(second, MotionEvent.ACTION_DOWN, 200, 200);
        touch(second, MotionEvent.ACTION_UP, 200, 200);
        Thread.sleep(250); // the double tap window is 200 ms of the wall clock
        touch(second, MotionEvent.ACTION_DOWN, 200, 200); // 250 ms later: no double tap
        touch(second, MotionEvent.ACTION_UP, 200, 200);
        assertFalse(activity.dialogView.isShowing());
        touch(second, MotionEvent.ACTION_DOWN, 200, 200); // within 200 ms: a double tap
        // okDialog also asserts the dialog is showing, which checks that the double tap opened it.
        okDialog("See you");
        assertEquals("See you", second.getText());
        // Editing the second text leaves the first unchanged.
        assertEquals("Welcome all", first.getText());
    }

    @Test
    public void formattingToolsActOnTheSelectedAddedText() {
        StickerTextView other = addText();
        StickerTextView text = addText();
        // The TextView is taken to be the sticker text's first child.
        TextView tv = (TextView) text.getChildAt(0);

        // font3 must replace the default typeface.
        activity.findViewById(R.id.font3).performClick();
        Typeface font = text.getFontType();
        assertNotEquals(Typeface.DEFAULT, font);
        activity.findViewById(R.id.color2).performClick();
        // color2 is yellow: full red and green, no blue.
        assertEquals(Color.argb(255, 255, 255, 0), tv.getCurrentTextColor());
        ((SeekBar) activity.findViewById(R.id.textOpacoty_seek)).setProgress(20);
        assertEquals(90f, text.getTextSixe(), 0.01f); // (20 + 10) * 3 sp at density 1
        activity.findViewById(R.id.shadow_color1).performClick();
        ((SeekBar) activity.findViewById(R.id.seek_shadowColor)).setProgress(12);
        // shadow_color1 sets this shadow colour, and the shadow bar at 12 sets a radius of 12.
        assertEquals(Color.argb(255, 176, 23, 31), text.getShadowColor());
        assertEquals(12f, tv.getShadowRadius(), 0.01f);

        activity.findViewById(R.id.bold).performClick();
        assertTrue(text.getFontType().isBold());
        // Bold toggled twice gives back the very same typeface object, not just an equal one.
        activity.findViewById(R.id.bold).performClick();
        assertSame(font, text.getFontType());
        activity.findViewById(R.id.underline).performClick();
        assertTrue((tv.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        activity.findViewById(R.id.underline).performClick();
        assertEquals(0, tv.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        activity.findViewById(R.id.leftAlign).performClick();
        assertEquals(Gravity.LEFT, tv.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        activity.findViewById(R.id.right_align).performClick();
        assertEquals(Gravity.RIGHT, tv.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        // The first text, never selected, keeps its default colour and typeface.
        TextView otherTv = (TextView) other.getChildAt(0);
        assertEquals(Color.BLACK, otherTv.getCurrentTextColor());
        assertEquals(Typeface.DEFAULT, other.getFontType());
    }

    @Test
    public void dragMovesRotateAndScaleHandlesTurnAndResizeDeleteRemoves() {
        StickerTextView text = addText();
        float x = text.getX();
        float y = text.getY();
        touch(text, MotionEvent.ACTION_DOWN, 200, 200);
        // Moving the finger by (-30, +20) moves the view by the same amount.
        touch(text, MotionEvent.ACTION_MOVE, 170, 220);
        assertEquals(x - 30, text.getX(), 0.01f);
        assertEquals(y + 20, text.getY(), 0.01f);
        touch(text, MotionEvent.ACTION_MOVE, -5000, 220); // kept near the card: -100 .. width - 200
        assertEquals(-100f, text.getX(), 0.01f);
        // A far-right move is held at the card width less 200, and y stays where it was.
        touch(text, MotionEvent.ACTION_MOVE, 5000, 220);
        touch(text, MotionEvent.ACTION_UP, 5000, 220);
        assertEquals(card.getWidth() - 200f, text.getX(), 0.01f);
        assertEquals(y + 20, text.getY(), 0.01f);

        View rotate = text.findViewWithTag("iv_rotate");
        // Dragging the rotate handle far right, then far left, gives angles 180 degrees apart, the
        // first about -135.
        touch(rotate, MotionEvent.ACTION_MOVE, 100000, 300);
        float right = text.getRotation();
        touch(rotate, MotionEvent.ACTION_MOVE, -100000, 300);
        assertEquals(-135f, right, 1f);
        assertEquals(180f, Math.abs(text.getRotation() - right), 1f);

        View scale = text.findViewWithTag("iv_scale");
        int w = text.getLayoutParams().width;
        int h = text.getLayoutParams().height;
        float size = text.getTextSixe();
        // Dragging the scale handle by (40, 30) grows the layout width and height by exactly that,
        // and changes the text size.
        touch(scale, MotionEvent.ACTION_DOWN, 1000, 1000);
        touch(scale, MotionEvent.ACTION_MOVE, 1040, 1030);
        assertEquals(w + 40, text.getLayoutParams().width);
        assertEquals(h + 30, text.getLayoutParams().height);
        assertNotEquals(size, text.getTextSixe(), 0.01f);

        text.findViewWithTag("iv_delete").performClick();
        idle();
        // Delete detaches the view, resets textCount to 0, hides the text bar, shows buttonlayout1
        // and sets the text tab back to black.
        assertNull(text.getParent());
        assertEquals(0, InvitationActivity.textCount);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linear_modifytextButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonlayout1).getVisibility());
        assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.add_text_text)).getCurrentTextColor());
    }

    /**
     * Opens the grid, taps one item and returns the card's last StickerView1 child, or null if
     * there is none. After a refused add this is the last sticker accepted, since the refused one
     * is not on the card.
     */
    private StickerView1 addSticker(int position) {
        View tool = activity.findViewById(R.id.sticker);
        tool.performClick();
        idle();
        GridView grid = activity.findViewById(R.id.stickers_gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // A null item view is passed, with the position doubling as the item id.
        grid.performItemClick(null, position, position);
        idle();
        List<StickerView1> stickers = onCard(StickerView1.class);
        return stickers.isEmpty() ? null : stickers.get(stickers.size() - 1);
    }

    @Test
    public void stickerGridAddsTheTappedStickerSizedForTheScreenAtMostFive() {
        activity.findViewById(R.id.sticker).performClick();
        idle();
        GridView grid = activity.findViewById(R.id.stickers_gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // 94 stickers. The second click on the tool closes the grid again, since addSticker
        // asserts it opens visible.
        assertEquals(94, grid.getAdapter().getCount());
        activity.findViewById(R.id.sticker).performClick();
        idle();

        StickerView1 sticker = addSticker(41);
        assertEquals(View.INVISIBLE, ((View) activity.findViewById(R.id.stickers_gridview)).getVisibility());
        // Grid position 41 shows sticker_42.
        assertTrue(sticker.mBitmap.sameAs(android.graphics.BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker_42)));
        // corners() is read as flat x, y pairs, so c[2] - c[0] is the first edge's width in x, and
        // (c[0] + c[4]) / 2 the centre x from opposite corners.
        float[] c = sticker.corners();
        // A new sticker is a third of the card wide, centred horizontally, and is the one in edit.
        assertEquals(card.getWidth() / 3f, c[2] - c[0], 0.5f);
        assertEquals(card.getWidth() / 2f, (c[0] + c[4]) / 2, 0.5f);
        assertTrue(sticker.isInEdit);

        // Four more reach the cap of five; the sixth is refused with a toast.
        for (int i = 0; i < 4; i++) {
            addSticker(i);
        }
        assertEquals(5, onCard(StickerView1.class).size());
        addSticker(7);
        assertEquals(5, onCard(StickerView1.class).size());
        assertEquals("Please remove some Stickers to add new One", ShadowToast.getTextOfLatestToast());
        assertNull(activity.currentSticker.getParent());
        assertFalse(activity.currentSticker.isInEdit); // the refused sticker is not made the one being edited
    }

    @Test
    public void stickerSelectsMovesTurnsResizesComesToFrontAndItsOwnDeleteRemovesIt() {
        StickerView1 first = addSticker(0);
        StickerView1 second = addSticker(1);
        float[] c = second.corners();
        // The second sticker's centre, taken from opposite corners.
        float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
        // drag the newer sticker off the older one
        touch(card, MotionEvent.ACTION_DOWN, cx, cy);
        touch(card, MotionEvent.ACTION_MOVE, cx + 90, cy + 120);
        touch(card, MotionEvent.ACTION_UP, cx + 90, cy + 120);
        // The sticker's centre moved 90 px in x.
        assertEquals(cx + 90, second.corners()[0] + (c[4] - c[0]) / 2, 0.5f);

        // Tapping the old spot now hits the first sticker. It becomes the one in edit and moves to
        // the card's last child.
        touch(card, MotionEvent.ACTION_DOWN, cx, cy);
        touch(card, MotionEvent.ACTION_UP, cx, cy);
        assertTrue(first.isInEdit);
        assertFalse(second.isInEdit);
        assertSame(first, card.getChildAt(card.getChildCount() - 1));

        // rotate-and-resize handle: twice as far from the centre, a quarter turn further round
        float[] f = first.corners();
        float side = f[2] - f[0];
        touch(card, MotionEvent.ACTION_DOWN, f[4], f[5]);
        touch(card, MotionEvent.ACTION_MOVE, cx - side, cy + side);
        touch(card, MotionEvent.ACTION_UP, cx - side, cy + side);
        f = first.corners();
        // Afterwards the edge from corner 0 to corner 1 is vertical and 2 * side long: a 90 degree
        // turn at double size.
        assertEquals(0f, f[2] - f[0], 0.5f);
        assertEquals(2 * side, f[3] - f[1], 0.5f);

        touch(card, MotionEvent.ACTION_DOWN, f[2], f[3]); // its delete handle
        idle();
        // A down on that corner alone removes the first sticker; the second stays on the card.
        assertNull(first.getParent());
        assertSame(card, second.getParent());
    }
}
