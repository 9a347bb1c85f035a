/*
 * Finishes an upload that returns no data, such as an image, for SaveAndReleaseActivity. Success
 * marks sharing ready and opens the share screen; failure posts message 10000.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.activities.share.ShareUploader;
import com.baidu.faceu.util.Logger;

class SaveUploadStatusCallback implements ShareUploader.ShareResultListener {
	final SaveAndReleaseActivity activity;
	SaveUploadStatusCallback(SaveAndReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Logger.info(SaveAndReleaseActivity.TAG, "thread name : " + Thread.currentThread().getName());
		activity.shareReady = true;
		Logger.info(SaveAndReleaseActivity.TAG, "upload image success");
		activity.releasing = false;
		activity.hideLoading();
		activity.openShareActivity();
		// Here the timeout is cancelled only after the share screen has been opened, unlike in the
		// video callback.
		activity.timeoutHandler.removeCallbacks(activity.timeoutRunnable);
	}

	@Override
	public void onFailure() {
		activity.hideLoading();
		activity.releasing = false;
		activity.timeoutHandler.removeCallbacks(activity.timeoutRunnable);
		activity.timeoutHandler.sendEmptyMessage(10000);
	}
	
}
