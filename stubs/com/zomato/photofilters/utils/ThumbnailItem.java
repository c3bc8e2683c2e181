// Stand-in for the photofilters library's ThumbnailItem: an image with the filter it shows. The
// filter starts as one that changes nothing.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {

    public String filterName;
    public Bitmap image;
    public Filter filter = new Filter();
}
