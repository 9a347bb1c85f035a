package com.baidu.faceu.widget;

import com.baidu.faceu.dialog.DeleteDialog;
import com.baidu.faceu.util.AppState;

/**
 * Answers the mobile-data prompt held by the video view: confirming sets the app-wide mobile-data
 * flag, starts playback and closes the dialog; cancelling only closes it.
 */
class VideoViewCallback implements DeleteDialog.DeleteCallback {
  final MyVideoView view;

  VideoViewCallback(MyVideoView view) {
    this.view = view;
  }

  @Override
  public void onConfirm() {
    AppState.mobileDataAllowed = true;
    view.startPlayback();
    view.mobileDataDialog.dismiss();
  }

  @Override
  public void onCancel() {
    view.mobileDataDialog.dismiss();
  }
}
