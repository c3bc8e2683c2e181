// Stand-in for the photofilters library's FilterPack: the named filters the editor offers.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {

    /**
     * The context is not used, and the five filters built here stand in place of the library's own
     * filter set.
     */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(new Filter("Warm", SubFilter.colorOverlay(0xFFA040, 0.15f), SubFilter.brightness(10), SubFilter.contrast(1.1f)));
        filters.add(new Filter("Cool", SubFilter.colorOverlay(0x3C78FF, 0.15f), SubFilter.saturation(0.9f)));
        filters.add(new Filter("Vivid", SubFilter.saturation(1.5f), SubFilter.contrast(1.2f)));
        filters.add(new Filter("Mono", SubFilter.saturation(0f), SubFilter.contrast(1.15f)));
        filters.add(new Filter("Fade", SubFilter.contrast(0.75f), SubFilter.brightness(20), SubFilter.saturation(0.8f)));
        return filters;
    }
}
