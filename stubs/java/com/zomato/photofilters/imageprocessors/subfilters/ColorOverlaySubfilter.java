// Stand-in for the photo filters library (done in Java, no native code): adds depth times the
// channel's factor to the red, green and blue of every pixel, clamped to 0-255.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

public class ColorOverlaySubfilter extends PixelSubfilter {

    private final int addRed;
    private final int addGreen;
    private final int addBlue;

    public ColorOverlaySubfilter(int depth, float red, float green, float blue) {
        addRed = Math.round(depth * red);
        addGreen = Math.round(depth * green);
        addBlue = Math.round(depth * blue);
    }

    @Override
    int pixel(int p, int x, int y, int width, int height) {
        return Color.argb(Color.alpha(p), clamp(Color.red(p) + addRed),
                clamp(Color.green(p) + addGreen), clamp(Color.blue(p) + addBlue));
    }
}
