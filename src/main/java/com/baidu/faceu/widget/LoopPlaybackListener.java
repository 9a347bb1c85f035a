/*
 * Restarts the finished MediaPlayer from its completion callback, so its playback repeats each
 * time it ends.
 */
package com.baidu.faceu.widget;

import android.media.MediaPlayer;

class LoopPlaybackListener implements MediaPlayer.OnCompletionListener {
    final FaceView faceView;

    LoopPlaybackListener(FaceView faceview) {
        faceView = faceview;
    }

    public void onCompletion(MediaPlayer mediaplayer)
    {
        mediaplayer.start();
    }
}
