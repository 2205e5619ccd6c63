/*
 * Gives StickerView a centred TextView as its content and passes the text, colour, size, typeface,
 * shadow, underline and alignment calls on to it. When StickerView resizes the frame, onResized
 * binary-searches for the text size that fits. It measures with StaticLayout on a copy of the
 * view's paint, so the shown text stays unchanged until the result is set.
 */
package com.dalladex.invitationcardmaker;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A text added to the card. StickerView gives it the frame, the handles and the touch handling;
 * the text itself is a TextView, the sticker's main view.
 */
public class StickerTextView extends StickerView {
    // No initializer: getMainView runs from StickerView's constructor, before this class's field
    // initializers, and an initializer would clear the view made there.
    private TextView tv_main;

    public StickerTextView(Context context) {
        super(context);
    }

    @Override
    protected View getMainView() {
        // Makes the TextView only once; later calls return the same one.
        if (this.tv_main == null) {
            this.tv_main = new TextView(getContext());
            this.tv_main.setGravity(Gravity.CENTER);
        }
        return this.tv_main;
    }

    @Override
    public StickerTextView getCurrentTextView() {
        return this;
    }

    /**
     * Called by StickerView after the frame's width or height has changed, before the new layout.
     * The text gets the largest size (in whole pixels) at which all its lines fit inside the
     * frame less the handle margins.
     */
    @Override
    protected void onResized(boolean isWidth) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        FrameLayout.LayoutParams mp = (FrameLayout.LayoutParams) this.tv_main.getLayoutParams();
        // The room for text is the frame's layout size less the text view's margins and its total
        // padding on each side.
        int width = lp.width - mp.leftMargin - mp.rightMargin - this.tv_main.getTotalPaddingLeft() - this.tv_main.getTotalPaddingRight();
        int height = lp.height - mp.topMargin - mp.bottomMargin - this.tv_main.getTotalPaddingTop() - this.tv_main.getTotalPaddingBottom();
        // While the frame has no positive room there is nothing to fit, and the current size is
        // kept.
        if (width <= 0 || height <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(this.tv_main.getPaint());
        // Searches sizes from 1 up to the height. The midpoint rounds up, so low = size always
        // moves and the loop ends. Example: height 100 tries size 51 first; if it fits, low
        // becomes 51, otherwise high becomes 50.
        int low = 1;
        int high = height;
        while (low < high) {
            int size = (low + high + 1) / 2;
            paint.setTextSize(size);
            // Compares the wrapped height of the whole text at this size and the given width with
            // the room available.
            if (textHeight(paint, width) <= height) {
                low = size;
            } else {
                high = size - 1;
            }
        }
        // COMPLEX_UNIT_PX sets pixels directly, matching the search; setTextSize(float) below
        // would read the value as sp instead.
        this.tv_main.setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
    }

    @SuppressWarnings("deprecation")
    private int textHeight(TextPaint paint, int width) {
        // Uses the view's own line spacing and font padding, so the measured height matches how
        // the TextView lays out the text.
        return new StaticLayout(this.tv_main.getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                this.tv_main.getLineSpacingMultiplier(), this.tv_main.getLineSpacingExtra(),
                this.tv_main.getIncludeFontPadding()).getHeight();
    }

    public void setText(String text) {
        this.tv_main.setText(text);
    }

    public String getText() {
        return this.tv_main.getText().toString();
    }

    public void setTextColor(int color) {
        this.tv_main.setTextColor(color);
    }

    /** Sets the size in sp. */
    public void setTextSize(float size) {
        // Unlike onResized, which works in pixels, this size is in sp, so the same number gives a
        // different size on screens of different density.
        this.tv_main.setTextSize(size);
    }

    /** The size in pixels. */
    public float getTextSixe() {
        return this.tv_main.getTextSize();
    }

    /**
     * The bold button compares what this returns with the typeface it passes: after a style of 0
     * the text keeps that very typeface, after a style of 1 it holds a bold one made from it, so
     * the button toggles.
     */
    public void setFontFace(Typeface typeface, int style) {
        this.tv_main.setTypeface(typeface, style);
    }

    public Typeface getFontType() {
        return this.tv_main.getTypeface();
    }

    /** A radius of 0 shows no shadow; the colour is kept for getShadowColor. */
    public void setShadowColor(int color, float radius) {
        this.tv_main.setShadowLayer(radius, 0, 0, color);
    }

    public int getShadowColor() {
        return this.tv_main.getShadowColor();
    }

    /** Turns the underline on, or off when it is on. */
    public void setUnderline() {
        // XOR flips only the underline bit and leaves the other paint flags as they were.
        this.tv_main.setPaintFlags(this.tv_main.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
    }

    /** Gravity.LEFT, CENTER or RIGHT; the text stays centred vertically. */
    public void setText_Allignment(int gravity) {
        // CENTER_VERTICAL is OR-ed in because setGravity replaces the whole gravity, including the
        // vertical part.
        this.tv_main.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }
}
