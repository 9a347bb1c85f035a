/*
 * Shutter callback for the camera screen that only writes a fixed log line with an empty tag when
 * the shutter fires.
 */
package com.baidu.faceu.activities;

import android.hardware.Camera;

import com.baidu.faceu.util.Logger;

class ShutterLogCallback implements Camera.ShutterCallback {
	final FaceListCameraActivity activity;
	
	ShutterLogCallback(FaceListCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onShutter() {
		Logger.info("", "----------------camera------------onShutter!");
	}
}
