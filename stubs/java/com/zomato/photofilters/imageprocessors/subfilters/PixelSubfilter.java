// Stand-in for the photo filters library (done in Java, no native code): the pixel loop the sub
// filters share. process changes each pixel of the mutable bitmap it is given and returns it.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

abstract class PixelSubfilter implements SubFilter {

    @Override
    public Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = pixel(pixels[y * width + x], x, y, width, height);
            }
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }

    /** The new colour of pixel p at (x, y) of a width x height picture. */
    abstract int pixel(int p, int x, int y, int width, int height);

    static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
