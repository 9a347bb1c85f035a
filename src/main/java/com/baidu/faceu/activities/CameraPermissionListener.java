/*
 * Hands MainActivity to a camera-permission callback whose handler does nothing, so permission
 * notifications reach no code.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.widget.FaceView;

class CameraPermissionListener implements FaceView.OnCameraPermissionListener {
    final MainActivity activity;

    CameraPermissionListener(final MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCameraPermission() {
    }

}
