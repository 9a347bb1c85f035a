/*
 * Receives FaceView capture results for TakePictureRunnable's activity. A failure queues toast
 * code 10005. A success logs the file's length; outside recording the path goes to exif, while
 * during recording only the saved toast 10003 is queued.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.util.Logger;
import com.baidu.faceu.widget.FaceView;

import java.io.File;

class TakePictureFaceCallback implements FaceView.FaceCallback {
    final TakePictureRunnable runnable;
    /**
     * Picture wrapper callback
     * @param runnable runnable
     */
    TakePictureFaceCallback(final TakePictureRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onFaceResult(final int errNo, final String errMsg) {
        Logger.debug(MainActivity.TAG, "take pic err");

        // Tips
        runnable.activity.uiHandler.sendEmptyMessage(10005);

        // isIqiyiActivity is reset on failure and on a success outside recording, but is left
        // unchanged when a picture arrives mid-recording.
        runnable.activity.isIqiyiActivity = false;
    }

    @Override
    public void onFaceName(final String name) {
        Logger.debug(MainActivity.TAG, "take pic suc with path " + name + ", mIsRecording : " + runnable.activity.isRecording);

        File file = new File(name);
        if (file.exists()) {
            Logger.info(MainActivity.TAG, "photo file length : " + file.length());
        }
        if (!runnable.activity.isRecording) {
            runnable.activity.exif(name);
            runnable.activity.isIqiyiActivity = false;
        } else {
            runnable.activity.uiHandler.sendEmptyMessage(10003);
        }
    }
}
