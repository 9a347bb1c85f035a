/*
 * Action sheet option that opens the system gallery picker for the fragment held by a
 * CameraClickListener, logging analytics events before and after launching it.
 */
package com.baidu.faceu.fragments;

import android.content.Intent;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.util.IntentUtils;
import com.baidu.faceu.widget.ActionSheetDialog;

class GalleryOpenListener implements ActionSheetDialog.OptionListener {
	final CameraClickListener mFragment;
	GalleryOpenListener(CameraClickListener cameraClickListener) {
		mFragment = cameraClickListener;
    }

	@Override
	public void onOptionSelected(int p1) {
		// The option index p1 is ignored; the first two events use the fragment's context, the
		// last uses the application context.
		Analytics.onEvent(mFragment.fragment.getContext(), "EventAddMaterialSelfUploading", "self");
		Analytics.onEvent(mFragment.fragment.getContext(), "EventShowAlbum", "gallery");
    	Intent intent = IntentUtils.getGalleryIntent();
    	// Request code 0 is what that fragment's onActivityResult receives when this pick returns.
    	mFragment.fragment.startActivityForResult(intent, 0);
    	Analytics.onEvent(MyApplication.getContext(), "EvnetShowAlbum", "EventClick");
    }
}
