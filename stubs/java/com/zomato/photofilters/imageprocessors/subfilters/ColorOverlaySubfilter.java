// Stand-in for the photo filters library (done in Java, no native code): adds depth times the
// channel's factor to the red, green and blue of every pixel, clamped to 0-255.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubfilter implements SubFilter {

    private final int addRed;
    private final int addGreen;
    private final int addBlue;

    public ColorOverlaySubfilter(int depth, float red, float green, float blue) {
        addRed = Math.round(depth * red);
        addGreen = Math.round(depth * green);
        addBlue = Math.round(depth * blue);
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), clamp(Color.red(p) + addRed),
                    clamp(Color.green(p) + addGreen), clamp(Color.blue(p) + addBlue));
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
