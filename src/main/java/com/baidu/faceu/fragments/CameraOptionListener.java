/*
 * Handles the sheet's photo item: it logs two analytics events and opens FaceListCameraActivity
 * for a result.
 */
package com.baidu.faceu.fragments;

import android.content.Intent;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.activities.FaceListCameraActivity;
import com.baidu.faceu.widget.ActionSheetDialog;

class CameraOptionListener implements ActionSheetDialog.OptionListener {

    final CameraClickListener parent;

    CameraOptionListener(CameraClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onOptionSelected(int which) {
        // The item index is not read; this listener is bound to a single item.
        Analytics.onEvent(parent.fragment.getContext(),
                "EventAddMaterialSelfUploading", "self");
        Analytics.onEvent(parent.fragment.getContext(),
                "EventTakePictureBtn", "pic");
        Intent intent = new Intent(parent.fragment.mActivity, FaceListCameraActivity.class);
        // The activity is started from the fragment, not the activity, so request code 1 comes
        // back to the fragment's onActivityResult.
        parent.fragment.startActivityForResult(intent, 1);
    }

}
