/*
 * Recording callback for the face view test screen: errors are ignored, and a finished recording
 * only logs the video path and the thumbnail path it receives.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.media.VideoRecorder;
import com.baidu.faceu.util.Logger;

class VideoTestCallback implements VideoRecorder.RecordCallback {
	final FaceViewTestActivity activity;
	
	VideoTestCallback(FaceViewTestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(int type, String msg) {
	}

	@Override
	public void onFinish(String video, String thumb) {
		Logger.debug(FaceViewTestActivity.TAG, "video onComplete with video " + video + " and pic " + thumb);
	}
}
