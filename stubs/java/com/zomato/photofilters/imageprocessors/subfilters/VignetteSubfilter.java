// Stand-in for the photo filters library (done in Java, no native code): darkens the picture
// toward its corners. Pixels within 40% of the half-diagonal from the centre keep their colour;
// beyond that the darkening grows smoothly to alpha/255 at the corners.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class VignetteSubfilter implements SubFilter {

    private static final float INNER = 0.4f;

    private final float strength;

    public VignetteSubfilter(Context context, int alpha) {
        strength = Math.max(0, Math.min(255, alpha)) / 255f;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        float cx = (width - 1) / 2f;
        float cy = (height - 1) / 2f;
        float maxDistance = (float) Math.hypot(cx, cy);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float d = maxDistance == 0 ? 0 : (float) Math.hypot(x - cx, y - cy) / maxDistance;
                float t = Math.max(0, (d - INNER) / (1 - INNER));
                float keep = 1 - strength * t * t;
                int p = pixels[y * width + x];
                pixels[y * width + x] = Color.argb(Color.alpha(p), Math.round(Color.red(p) * keep),
                        Math.round(Color.green(p) * keep), Math.round(Color.blue(p) * keep));
            }
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }
}
