/*
 * Runs on the worker thread that ClearCacheConfirmListener starts. It deletes the picture and
 * video cache directories, measures them again, stores the sizes and the formatted text on
 * SettingActivity, then posts message 10001.
 */
package com.baidu.faceu.activities;

import android.text.format.Formatter;

import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.Logger;

class CacheSizeCalculator implements Runnable {
	final ClearCacheConfirmListener parent;
	CacheSizeCalculator(ClearCacheConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		FileUtil.deleteDir(parent.activity.picCacheDir);
		FileUtil.deleteDir(parent.activity.videoCacheDir);

		// Sizes are read again after deletion rather than set to zero, so anything left behind is
		// still counted.
		parent.activity.imageCacheSize = FileUtil.getDirSize(parent.activity.picCacheDir);
		parent.activity.videoCacheSize = FileUtil.getDirSize(parent.activity.videoCacheDir);

		parent.activity.otherCacheSize = parent.activity.imageCacheSize + parent.activity.videoCacheSize;
		Logger.info(SettingActivity.TAG, "total size : " + parent.activity.otherCacheSize);

		parent.activity.cacheTag = Formatter.formatFileSize(parent.activity, parent.activity.otherCacheSize);

		Logger.info(SettingActivity.TAG, "formatFileSize : " + parent.activity.cacheTag);
		parent.activity.uiHandler
		.sendEmptyMessage(10001);
	}
	
}
