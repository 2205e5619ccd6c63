// Stand-in for the photo filters library (done in Java, no native code): a control point of a
// tone curve, x the input level and y the output level, both on the 0-255 scale.
package com.zomato.photofilters.geometry;

public class Point {

    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
