// Stand-in for the photo filters library (done in Java, no native code): a list of sub filters
// run in the order they were added.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {

    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    // Works on the given bitmap itself when it is mutable, else on a mutable ARGB_8888 copy,
    // and returns the bitmap that holds the result.
    public Bitmap processFilter(Bitmap inputImage) {
        Bitmap outputImage = inputImage.isMutable() ? inputImage : inputImage.copy(Bitmap.Config.ARGB_8888, true);
        for (SubFilter subFilter : subFilters) {
            outputImage = subFilter.process(outputImage);
        }
        return outputImage;
    }
}
