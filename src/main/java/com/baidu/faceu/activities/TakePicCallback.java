/*
 * Face view callback installed by TakePicTask that only logs: each face result logs an error line,
 * and each name callback logs the path it receives.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.util.Logger;
import com.baidu.faceu.widget.FaceView;

class TakePicCallback implements FaceView.FaceCallback {
	final TakePicTask task;
	
	TakePicCallback(TakePicTask task) {
		this.task = task;
	}
	
	@Override
	public void onFaceResult(int ret, String msg) {
		Logger.debug(FaceViewTestActivity.TAG, "take pic err");
	}
	
	@Override
	public void onFaceName(String path) {
		Logger.debug(FaceViewTestActivity.TAG, "take pic suc with path " + path);
	}
}
