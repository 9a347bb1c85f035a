/*
 * Finishes a video upload for SaveAndReleaseActivity. On success it stores the returned share
 * link, text, Weibo suffix and thumbnail, marks sharing ready, stops the pending timeout and opens
 * the share screen. On failure it stops the timeout and posts message 10000 instead.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.activities.share.ShareUploader;
import com.baidu.faceu.request.AddVideoResponse;
import com.baidu.faceu.util.Logger;

class SaveUploadResultCallback implements ShareUploader.VideoUploadListener {
	final SaveAndReleaseActivity activity;
	SaveUploadResultCallback(SaveAndReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final AddVideoResponse.VideoData videoData) {
		activity.h5Url = videoData.h5url;
		activity.text = videoData.letter;
		activity.weiboSuffix = videoData.weibosuffix;
		activity.thumbnailUrl = videoData.thumbnailurl;
		activity.releasing = false;
		activity.shareReady = true;
		// Removing timeoutRunnable keeps a later timeout from firing after the result is already
		// in.
		activity.timeoutHandler.removeCallbacks(activity.timeoutRunnable);
		activity.hideLoading();
		Logger.info(SaveAndReleaseActivity.TAG, " upload success videoH5Url:" + activity.h5Url + ", videoLetter : "
				+ activity.text + ", videoThumbnailurl:"
				+ activity.thumbnailUrl + ",mWeibosuffix " + activity.weiboSuffix);
		// Runs last, after every share field has been filled in.
		activity.openShareActivity();
	}
	
	@Override
	public void onFailure() {
		activity.hideLoading();
		activity.releasing = false;
		activity.timeoutHandler.removeCallbacks(activity.timeoutRunnable);
		activity.timeoutHandler.sendEmptyMessage(10000);
	}
	
}
