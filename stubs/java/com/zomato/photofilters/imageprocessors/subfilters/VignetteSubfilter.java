// Stand-in for the photo filters library (done in Java, no native code): darkens the picture
// toward its corners. Pixels within 40% of the half-diagonal from the centre keep their colour;
// beyond that the darkening grows smoothly to alpha/255 at the corners.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;
import android.graphics.Color;

public class VignetteSubfilter extends PixelSubfilter {

    private static final float INNER = 0.4f;

    private final float strength;

    /**
     * The context is not used here; the real subfilter uses it to load a vignette image that it
     * draws over the picture.
     */
    public VignetteSubfilter(Context context, int alpha) {
        strength = Math.max(0, Math.min(255, alpha)) / 255f;
    }

    @Override
    int pixel(int p, int x, int y, int width, int height) {
        float cx = (width - 1) / 2f;
        float cy = (height - 1) / 2f;
        float maxDistance = (float) Math.hypot(cx, cy);
        float d = maxDistance == 0 ? 0 : (float) Math.hypot(x - cx, y - cy) / maxDistance;
        float t = Math.max(0, (d - INNER) / (1 - INNER));
        float keep = 1 - strength * t * t;
        return Color.argb(Color.alpha(p), Math.round(Color.red(p) * keep),
                Math.round(Color.green(p) * keep), Math.round(Color.blue(p) * keep));
    }
}
