// Stand-in for the photo filters library (done in Java, no native code): maps every channel
// through the rgb curve, then red, green and blue each through its own curve. A curve is its
// control points (sorted by x, on the 0-255 scale) joined by straight lines and flat beyond the
// first and last point; a null curve leaves its channels as they are.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.geometry.Point;

public class ToneCurveSubfilter extends PixelSubfilter {

    private final int[] rgbTable;
    private final int[] redTable;
    private final int[] greenTable;
    private final int[] blueTable;

    public ToneCurveSubfilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
        rgbTable = table(rgbKnots);
        redTable = table(redKnots);
        greenTable = table(greenKnots);
        blueTable = table(blueKnots);
    }

    @Override
    int pixel(int p, int x, int y, int width, int height) {
        return Color.argb(Color.alpha(p), redTable[rgbTable[Color.red(p)]],
                greenTable[rgbTable[Color.green(p)]], blueTable[rgbTable[Color.blue(p)]]);
    }

    // The 256 output levels of one curve; the identity when there are no points.
    private static int[] table(Point[] knots) {
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            float out = v;
            if (knots != null && knots.length > 0) {
                if (v <= knots[0].x) {
                    out = knots[0].y;
                } else if (v >= knots[knots.length - 1].x) {
                    out = knots[knots.length - 1].y;
                } else {
                    int k = 1;
                    while (knots[k].x < v) {
                        k++;
                    }
                    Point a = knots[k - 1];
                    Point b = knots[k];
                    // The points are joined by straight lines here, while the real library fits a
                    // smooth spline through them, so levels between points come out differently.
                    out = a.y + (b.y - a.y) * (v - a.x) / (b.x - a.x);
                }
            }
            table[v] = clamp(Math.round(out));
        }
        return table;
    }
}
