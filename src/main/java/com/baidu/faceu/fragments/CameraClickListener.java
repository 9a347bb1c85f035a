/*
 * Opens a two-item action sheet for getting material from the camera. One item leads to
 * CameraOptionListener for taking a photo, the other to GalleryOpenListener for picking from the
 * album.
 */
package com.baidu.faceu.fragments;

import android.view.View;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.widget.ActionSheetDialog;

class CameraClickListener implements View.OnClickListener {

    final FaceListFragment fragment;

    CameraClickListener(FaceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Cancel and outside-touch dismissal are both turned off on the sheet. Each item listener
        // receives this listener so it can reach the fragment.
        new ActionSheetDialog(fragment.mActivity)
                .builder()
                .setTitle("从像机获取素材")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍摄", ActionSheetDialog.SheetColor.Blue, new CameraOptionListener(this))
                .addSheetItem("从相册选取", ActionSheetDialog.SheetColor.Blue, new GalleryOpenListener(this))
                .show();
        // The event is logged right after show(), so each tap on the camera button counts once,
        // whatever the user picks.
        Analytics.onEvent(MyApplication.getContext(),
                                    "EventFaceListCamera", "EventClick");
    }
}
