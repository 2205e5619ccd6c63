// Stand-in for the photo filters library (done in Java, no native code): moves each channel away
// from (level above 1) or toward (level below 1) the pixel's luminance, clamped to 0-255.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

public class SaturationSubfilter extends PixelSubfilter {

    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    int pixel(int p, int x, int y, int width, int height) {
        float luminance = 0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p);
        return Color.argb(Color.alpha(p), mix(Color.red(p), luminance),
                mix(Color.green(p), luminance), mix(Color.blue(p), luminance));
    }

    private int mix(int value, float luminance) {
        return clamp(Math.round(luminance + (value - luminance) * level));
    }
}
