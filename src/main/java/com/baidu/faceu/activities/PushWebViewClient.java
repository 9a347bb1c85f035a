/*
 * Routes links in the push WebView: http and https URLs load in place, and other schemes go to
 * openInBrowser.
 */
package com.baidu.faceu.activities;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.faceu.util.Logger;

class PushWebViewClient extends WebViewClient {
	final PushActivity activity;
	PushWebViewClient(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.info(PushActivity.TAG, "shouldOverrideUrlLoading : " + url);
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("http")) {
				view.loadUrl(url);
			} else {
				activity.openInBrowser(url);
			}
		}
		// Returning true always claims the URL, so an empty one is simply dropped.
		return true;
	}
	
}
