/*
 * Runnable for the face view test screen that turns the face view's flash off.
 */
package com.baidu.faceu.activities;

class StopPreviewTask implements Runnable {
	final FaceViewTestActivity activity;
	
	StopPreviewTask(FaceViewTestActivity acitivty) {
		this.activity = acitivty;
	}
	
	@Override
	public void run() {
		activity.faceView.setFlashEnabled(false);
	}
}
