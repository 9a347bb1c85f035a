/*
 * Handles the album choice of the user-info action sheet: it records analytics events, then opens
 * the system image picker and waits for a result.
 */
package com.baidu.faceu.activities;

import android.content.Intent;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.widget.ActionSheetDialog;

class AlbumOptionListener implements ActionSheetDialog.OptionListener {
	final CompleteUserInfoActivity activity;
	
	AlbumOptionListener(CompleteUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOptionSelected(int code) {
		// The option code passed in is not used; both analytics events fire before the picker
		// opens.
		Analytics.onEvent(activity, "EventAddMaterialSelfUploading",
                "self");
		
        Analytics.onEvent(activity, "EventShowAlbum",
                "gallery");

        // 选择图片库  
         Intent intent = new Intent(Intent.ACTION_PICK);  
         intent.setType("image/*");  
         activity.startActivityForResult(intent, 1);  
         
         Analytics.onEvent(MyApplication.getContext(), "EvnetShowAlbum", "EventClick");
	}
}
