package com.baidu.faceu.widget;

import android.view.View;

/**
 * Forwards each click it receives to the stored video view's play-click handling.
 */
class VideoViewClickListener implements View.OnClickListener {
  final MyVideoView view;

  VideoViewClickListener(MyVideoView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    view.handlePlayClick();
  }
}
