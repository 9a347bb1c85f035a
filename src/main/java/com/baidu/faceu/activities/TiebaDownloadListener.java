/*
 * Passes each download started in the Tieba WebView to the static TiebaActivity.openInBrowser with
 * the activity and the URL; the other download details are not used.
 */
package com.baidu.faceu.activities;

import android.webkit.DownloadListener;

import com.baidu.faceu.util.Logger;

class TiebaDownloadListener implements DownloadListener {
	final TiebaActivity activity;
	TiebaDownloadListener(TiebaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Logger.info(TiebaActivity.TAG, "onDownloadStart : " + url);
		TiebaActivity.openInBrowser(activity, url);
	}
	
}
