/*
 * Receives the video recorder's outcome. An error clears the recording flags, queues error code
 * 10002 and stamps recordStopTime. A finish, unless the activity is paused, queues 10001, starts
 * saving the video and its picture, and stamps the stop time.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.media.VideoRecorder;
import com.baidu.faceu.util.Logger;

import java.io.File;
import java.util.Calendar;

// video callback
class VideoRecordCallback implements VideoRecorder.RecordCallback {
    final MainActivity activity;
    /**
     * define video recording callback
     * @param activity parent activity
     */
    VideoRecordCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final int errNo, final String errMsg) {
        activity.isRecording = false;
        activity.isIqiyiActivity = false;
        activity.uiHandler.sendEmptyMessage(10002);

        activity.recordStopTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public void onFinish(
            final String videoPath,
            final String videoPicPath) {

        // The length logged is that of the file at videoPicPath.
        File file = new File(videoPicPath);
        if (file.exists()) {
            Logger.info(MainActivity.TAG, "video file length : " + file.length());
        }
        // While the activity is paused, a finished recording is neither saved nor stamped, and
        // isRecording is not changed here.
        if (!activity.isPaused) {
            Logger.info(MainActivity.TAG, "video path :  " + videoPath + ",   video pic path : " + videoPicPath);

            activity.uiHandler.sendEmptyMessage(10001);
            activity.startSaveVideo(videoPath, videoPicPath);
            activity.recordStopTime = Calendar.getInstance().getTimeInMillis();
        }
    }
}
