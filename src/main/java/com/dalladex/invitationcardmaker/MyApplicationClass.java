package com.dalladex.invitationcardmaker;

import android.graphics.Bitmap;

/**
 * Values shared between the app's screens.
 */
public class MyApplicationClass {
    /** Device id passed to AdRequest.Builder.addTestDevice; the same id onCreate of the editor lists. */
    public static String hashCode = "488179E127974B3F9F73F96AF76D5227";
    /** The open card editor, set in its onCreate. The text stickers' edit handle goes through it. */
    public static InvitationActivity img_effect;
    /** Size in sp of the selected text, read by the size bar. */
    public static int progress;
    /** Shape mask chosen on the crop screen. */
    public static Bitmap shape_bitmap_current;
}
