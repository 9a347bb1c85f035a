/*
 * Runnable that registers a logging TakePicCallback on the test screen's face view; it does not
 * itself take a picture.
 */
package com.baidu.faceu.activities;

class TakePicTask implements Runnable {
	final FaceViewTestActivity activity;
	
	TakePicTask(FaceViewTestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.faceView.setFaceCallback(new TakePicCallback(this));
	}
}
