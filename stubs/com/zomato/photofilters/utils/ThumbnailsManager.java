// Stand-in for the photofilters library's ThumbnailsManager: turns the added items' images into
// small thumbnails with each item's filter applied.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {

    private static final int THUMB_DP = 80;

    private static final List<ThumbnailItem> added = new ArrayList<>();
    private static final List<ThumbnailItem> processed = new ArrayList<>();

    public static synchronized void addThumb(ThumbnailItem item) {
        added.add(item);
    }

    public static synchronized void clearThumbs() {
        added.clear();
        processed.clear();
    }

    /**
     * Each added item's image becomes a copy whose longer side is THUMB_DP dp, then filtered; the
     * original bitmap is not changed. Returns every item processed since clearThumbs.
     */
    public static synchronized List<ThumbnailItem> processThumbs(Context context) {
        int size = Math.round(THUMB_DP * context.getResources().getDisplayMetrics().density);
        for (ThumbnailItem item : added) {
            int width = item.image.getWidth();
            int height = item.image.getHeight();
            float scale = (float) size / Math.max(width, height);
            Bitmap thumb = Bitmap.createScaledBitmap(item.image,
                    Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            if (thumb == item.image) {
                thumb = thumb.copy(Bitmap.Config.ARGB_8888, true);
            }
            item.image = item.filter.processFilter(thumb);
            processed.add(item);
        }
        added.clear();
        return new ArrayList<>(processed);
    }
}
