/*
 * Forwards replay-button clicks to MyVideoView.replay, which restarts playback and hides both
 * overlay controls.
 */
package com.baidu.faceu.widget;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
    final MyVideoView owner;

    ReplayClickListener(MyVideoView videoView) {
        this.owner = videoView;
    }

    @Override
    public void onClick(View view) {
        this.owner.replay();
    }
}
