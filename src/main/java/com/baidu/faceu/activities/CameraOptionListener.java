/*
 * Camera choice of the user-info action sheet: opens the in-app camera screen for a result, using
 * request code 2.
 */
package com.baidu.faceu.activities;

import android.content.Intent;

import com.baidu.faceu.widget.ActionSheetDialog;

class CameraOptionListener implements ActionSheetDialog.OptionListener {
	final CompleteUserInfoActivity activity;
	
	CameraOptionListener(CompleteUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOptionSelected(int code) {
		// 打开摄像头
		Intent intent = new Intent(activity, FaceListCameraActivity.class);
		// The KeyFromPerson extra tells the camera screen that it was opened from the user-info
		// flow.
		intent.putExtra("KeyFromPerson", true);
		activity.startActivityForResult(intent, 2);
	}
}
