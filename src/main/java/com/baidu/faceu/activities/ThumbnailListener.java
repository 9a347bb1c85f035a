/*
 * When a material's data is ready, loads the small image of materialDataList[position] through
 * ImageCache on the calling thread. It then posts a ThumbnailUpdater to the UI thread, keyed by
 * materialId.
 */
package com.baidu.faceu.activities;

import android.graphics.Bitmap;

import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.util.ImageCache;
import com.baidu.faceu.util.Logger;

/**
 * Listener for pts
 */
class ThumbnailListener implements MaterialManager.PtsListener {
    final MainActivity activity;

    /**
     * Listen for pts ready
     * @param activity parent activity
     */
    ThumbnailListener(final MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPtsReady(final String materialId,
            final int position) {
        Logger.info(MainActivity.TAG, "set listener position : " + position);
        Logger.info(MainActivity.TAG, "set listener mMaterialDataList size " + activity.materialDataList.size());
        Logger.info(MainActivity.TAG, activity.materialDataList.get(position).toString());
        //活动素材在磁盘上的路径
        Bitmap fileBitmap = ImageCache.getInstance().loadBitmap(activity.materialDataList.get(position).smallMaterialPath);
        if (fileBitmap != null) {
            activity.runOnUiThread(new ThumbnailUpdater(this, materialId, fileBitmap));
        }
    }
}
