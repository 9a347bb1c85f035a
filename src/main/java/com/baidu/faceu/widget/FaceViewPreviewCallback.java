/*
 * Hands every camera preview frame to the shared face tracker, together with the constants 480 and
 * 640 and the FaceView's camera mode.
 */
package com.baidu.faceu.widget;

import android.hardware.Camera;

import com.baidu.faceu.tracking.FaceTrackManager;

class FaceViewPreviewCallback implements Camera.PreviewCallback {
    final FaceView faceView;

    FaceViewPreviewCallback(FaceView faceview) {
        faceView = faceview;
    }

    public void onPreviewFrame(byte[] abyte0, Camera camera)
    {
        // cameraMode is read from the FaceView on every frame, so a change to it applies from the
        // next frame on.
        FaceTrackManager.getInstance().trackFrame(abyte0, 480, 640, faceView.cameraMode);
    }
}
