/*
 * Holds only static references and two sizes, with no methods. The values are null or 0 until the
 * editor's onCreate fills them, and afterwards they keep pointing at that editor's views until
 * another onCreate replaces them.
 */
package com.dalladex.invitationcardmaker;

import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The card editor's shared controls, stored by InvitationActivity.onCreate so that StickerView can
 * show and hide the editor's bars when an added text is touched or deleted, and the size of the
 * card area that limits dragging.
 */
public class SlideApplication {
    /** The text bar (linear_modifytextButton), shown while a text is selected. */
    public static LinearLayout textOptionsLayout;
    /** The main tool row (buttonlayout1), shown again when an added text is deleted. */
    public static LinearLayout mainOptionsLayout;
    /** The text bar's panels: format, colours, fonts, shadow colours, size bar and shadow bar. */
    public static LinearLayout subOptionsLayout1;
    /**
     * Panels two to six of the text bar, in the order the note above lists them: colours, fonts,
     * shadow colours, then the size bar and the shadow bar.
     */
    public static HorizontalScrollView subOptionsLayout2;
    public static HorizontalScrollView subOptionsLayout3;
    public static HorizontalScrollView subOptionsLayout4;
    public static SeekBar subOptionsLayout5;
    public static SeekBar subOptionsLayout6;
    /** The "add text" tab's label and icon, marked while an added text is selected. */
    public static TextView textTabLabel;
    /**
     * The icon is marked together with textTabLabel.
     */
    public static ImageButton textTabIcon;
    /** The sticker tab's label, unmarked when an added text is touched. */
    public static TextView otherTabLabel;
    /** The card area's width and height in pixels. */
    public static int bit_width;
    /**
     * Height of the card area in pixels, paired with bit_width.
     */
    public static int bit_height;
}
