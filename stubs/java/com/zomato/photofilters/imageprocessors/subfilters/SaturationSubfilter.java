// Stand-in for the photo filters library (done in Java, no native code): moves each channel away
// from (level above 1) or toward (level below 1) the pixel's luminance, clamped to 0-255.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter implements SubFilter {

    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float luminance = 0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p);
            pixels[i] = Color.argb(Color.alpha(p), mix(Color.red(p), luminance),
                    mix(Color.green(p), luminance), mix(Color.blue(p), luminance));
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }

    private int mix(int value, float luminance) {
        return Math.max(0, Math.min(255, Math.round(luminance + (value - luminance) * level)));
    }
}
