/*
 * Picture callback for the camera screen that ignores the image bytes and only writes a fixed log
 * line with an empty tag.
 */
package com.baidu.faceu.activities;

import android.hardware.Camera;

import com.baidu.faceu.util.Logger;

class PictureLogCallback implements android.hardware.Camera.PictureCallback {
	final FaceListCameraActivity activity;
	
	PictureLogCallback(FaceListCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Logger.info("", "----------------camera------------onShutter!");
	}
}
