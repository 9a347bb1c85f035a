/*
 * Refreshes one list row's thumbnail from ImageCache. It finds the row view tagged with tag in
 * MainActivity's material list and, if that row holds an ImageView civ_material, sets the bitmap
 * cached under path.
 */
package com.baidu.faceu.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.faceu.R;
import com.baidu.faceu.util.ImageCache;
import com.baidu.faceu.util.Logger;

/**
 * Cache
 */
class ThumbnailCacheRunnable implements Runnable {
    final MainActivity.MainHandler loader;
    private final String tag;
    private final String path;
    /**
     * Async refresh bitmap
     * @param loader parent
     * @param tag tag
     * @param path passing path
     */
    ThumbnailCacheRunnable(
            final MainActivity.MainHandler loader, final String tag, final String path) {
        this.loader = loader;
        this.tag = tag;
        this.path = path;
    }

    @Override
    public void run() {
        // get target position view
        View view = ((MainActivity) loader.mainRef.get()).materialListView
                .findViewWithTag(tag);
        // If no row currently carries the tag, or the cache has no bitmap for the path, the row
        // keeps its old image.
        if (view != null) {
            // update this view
            View civMaterial = view.findViewById(R.id.civ_material);
            if (civMaterial != null && civMaterial instanceof ImageView) {
                Logger.debug(MainActivity.TAG, "update view with small image");
                // Only getCachedBitmap is used, so nothing is loaded from disk here; the bitmap
                // must already be cached under the same path key.
                Bitmap oldBitmap = ImageCache.getInstance().getCachedBitmap(path);
                if (oldBitmap != null) {
                    // set image
                    ((ImageView) civMaterial).setImageBitmap(oldBitmap);
                }
            }
        }
    }
}
