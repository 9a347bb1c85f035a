package com.baidu.faceu.activities;

import android.graphics.Bitmap;

/**
 * Runnable for updating face async
 */
class FaceCheckBitmapSetter implements Runnable {
    final AddFaceCheckActivity.FaceCheckTask owner;
    private final Bitmap bitmap;

    /**
     * Update ui after data prepared
     *
     * @param owner task holding the activity
     * @param bitmap bitmap need to set
     */
    FaceCheckBitmapSetter(final AddFaceCheckActivity.FaceCheckTask owner, final Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ((AddFaceCheckActivity) owner.activityRef.get()).imageView.setImageBitmap(bitmap);
    }
}
