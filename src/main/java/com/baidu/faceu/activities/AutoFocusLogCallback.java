/*
 * Auto-focus callback for the camera screen that only logs, under the activity's tag, whether
 * focusing succeeded; it changes no camera or activity state.
 */
package com.baidu.faceu.activities;

import android.hardware.Camera;

import com.baidu.faceu.util.Logger;

class AutoFocusLogCallback implements Camera.AutoFocusCallback {
	final FaceListCameraActivity activity;
	
	AutoFocusLogCallback(FaceListCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (success) {
			Logger.info(FaceListCameraActivity.TAG, "-------------------auto focus success...");
		} else {
			Logger.info(FaceListCameraActivity.TAG, "-------------------auto focus failure...");
		}
	}
}
