/*
 * Forwards clicks on the video container to MyVideoView.handlePlayClick, which applies the
 * mobile-data check before toggling playback.
 */
package com.baidu.faceu.widget;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final MyVideoView owner;

    PlayClickListener(MyVideoView videoView) {
        this.owner = videoView;
    }

    @Override
    public void onClick(View view) {
        this.owner.handlePlayClick();
    }
}
