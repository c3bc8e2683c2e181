// Stand-in for the photofilters library's Filter: a named list of SubFilters applied in turn to a
// bitmap's pixels. One with no SubFilters leaves the pixels as they are.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.List;

public class Filter {

    private final String name;
    private final List<SubFilter> subFilters;

    public Filter() {
        this("Normal");
    }

    public Filter(String name, SubFilter... subFilters) {
        this.name = name;
        this.subFilters = Arrays.asList(subFilters);
    }

    public String getName() {
        return name;
    }

    /**
     * Works in place on a mutable bitmap (and returns it); an immutable one is copied first.
     */
    public Bitmap processFilter(Bitmap bitmap) {
        if (subFilters.isEmpty()) {
            return bitmap;
        }
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = out.getWidth();
        int height = out.getHeight();
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        for (SubFilter subFilter : subFilters) {
            NativeImageProcessor.applyColorMatrix(pixels, subFilter.matrix);
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }
}
