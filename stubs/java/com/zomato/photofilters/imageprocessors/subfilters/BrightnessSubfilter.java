// Stand-in for the photo filters library (done in Java, no native code): adds a fixed amount to
// the red, green and blue of every pixel, clamped to 0-255; alpha is kept.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

public class BrightnessSubfilter extends PixelSubfilter {

    private final int brightness;

    public BrightnessSubfilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    int pixel(int p, int x, int y, int width, int height) {
        return Color.argb(Color.alpha(p), clamp(Color.red(p) + brightness),
                clamp(Color.green(p) + brightness), clamp(Color.blue(p) + brightness));
    }
}
