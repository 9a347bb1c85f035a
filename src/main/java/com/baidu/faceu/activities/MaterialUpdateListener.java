package com.baidu.faceu.activities;

import com.baidu.faceu.dao.callback.MaterialManager;

/**
 * Download listener for picture and pts
 */
class MaterialUpdateListener implements MaterialManager.PicListener {
    final MainActivity activity;

    /**
     * Post message to ui handler
     * @param activity parent activity
     */
    MaterialUpdateListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicReady(final String id,
            final String materialPath,
            final String smallPath,
            final int materialType) {
        // The arguments are ignored. Any ready picture triggers the full list refresh through
        // message 10000.
        activity.uiHandler.sendEmptyMessage(10000);
    }
}
