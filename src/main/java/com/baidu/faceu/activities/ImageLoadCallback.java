package com.baidu.faceu.activities;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts a remote image, once loaded, into the confirm screen's image view.
 */
class ImageLoadCallback extends SimpleImageLoadingListener {
    final FaceListCameraConfirmActivity activity;

    ImageLoadCallback(final FaceListCameraConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.imageView.setImageBitmap(loadedImage);
    }
}
