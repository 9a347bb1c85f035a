/*
 * Second step, run on the UI thread after ThumbnailListener. It finds the row view tagged with the
 * material id key and puts the already-loaded bitmap into that row's civ_material ImageView.
 */
package com.baidu.faceu.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.faceu.R;
import com.baidu.faceu.util.Logger;

/**
 * Update ui after bitmap ready
 */
class ThumbnailUpdater implements Runnable {
    final ThumbnailListener listener;
    private final String key;
    private final Bitmap bitmap;

    ThumbnailUpdater(final ThumbnailListener listener, final String key, final Bitmap bitmap) {
        this.listener = listener;
        this.key = key;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        // get target position view
        View view = listener.activity.materialListView.findViewWithTag(key);
        // If no row in the list currently carries that tag, or the row has no ImageView
        // civ_material, the bitmap is dropped and the update is not retried.
        if (view != null) {
            // update this view
            View civMaterial = view.findViewById(R.id.civ_material);
            if (civMaterial != null && civMaterial instanceof ImageView) {
                Logger.debug(MainActivity.TAG, "update view with small image");
                ((ImageView) civMaterial).setImageBitmap(bitmap);
            }
        }
    }
}
