// Stand-in for the photo filters library (done in Java, no native code): one step of a Filter.
// process changes the pixels of the mutable bitmap it is given and returns it.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/**
 * Unlike the real interface, it has no getTag or setTag.
 */
public interface SubFilter {

    Bitmap process(Bitmap inputImage);
}
