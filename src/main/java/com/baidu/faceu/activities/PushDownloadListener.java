/*
 * Hands each download request from the push page's WebView to PushActivity.openInBrowser by URL;
 * the user agent, MIME type and length are not used.
 */
package com.baidu.faceu.activities;

import android.webkit.DownloadListener;

import com.baidu.faceu.util.Logger;

class PushDownloadListener implements DownloadListener {
	final PushActivity activity;
	PushDownloadListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Logger.info(PushActivity.TAG, "onDownloadStart : " + url);
		activity.openInBrowser(url);
	}
	
}
