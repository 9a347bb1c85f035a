/*
 * Measures the picture and video cache directories and stores each size, their sum and the
 * formatted total on SettingActivity. It then posts message 10000 so the views can be refreshed.
 */
package com.baidu.faceu.activities;

import android.text.format.Formatter;

import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.Logger;

class SettingCacheSizeTask implements Runnable {
	final SettingActivity activity;
	SettingCacheSizeTask(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.imageCacheSize = FileUtil.getDirSize(activity.picCacheDir);
		activity.videoCacheSize = FileUtil.getDirSize(activity.videoCacheDir);

		// For example, 3,000 image bytes plus 2,000 video bytes give 5,000. A total of 0 later
		// disables the clean button.
		activity.otherCacheSize = activity.imageCacheSize + activity.videoCacheSize;
		Logger.info(SettingActivity.TAG, "total size : " + activity.otherCacheSize);

		activity.cacheTag = Formatter.formatFileSize(activity, activity.otherCacheSize);

		Logger.info(SettingActivity.TAG, "formatFileSize : " + activity.cacheTag);
		activity.uiHandler
		.sendEmptyMessage(10000);
	}
	
}
