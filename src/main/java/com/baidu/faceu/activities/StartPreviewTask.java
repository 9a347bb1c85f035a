/*
 * Runnable for the face view test screen that turns the face view's flash on.
 */
package com.baidu.faceu.activities;

class StartPreviewTask implements Runnable {
	final FaceViewTestActivity activity;
	
	StartPreviewTask(FaceViewTestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.faceView.setFlashEnabled(true);
	}
}
