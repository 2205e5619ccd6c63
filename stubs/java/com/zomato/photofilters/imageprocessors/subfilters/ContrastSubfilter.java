// Stand-in for the photo filters library (done in Java, no native code): scales the red, green
// and blue of every pixel around mid-grey (128) by the contrast factor, clamped to 0-255.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

public class ContrastSubfilter extends PixelSubfilter {

    private final float contrast;

    public ContrastSubfilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    int pixel(int p, int x, int y, int width, int height) {
        return Color.argb(Color.alpha(p), scale(Color.red(p)), scale(Color.green(p)), scale(Color.blue(p)));
    }

    private int scale(int value) {
        return clamp(Math.round((value - 128) * contrast + 128));
    }
}
