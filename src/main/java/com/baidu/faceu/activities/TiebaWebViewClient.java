/*
 * Routes links in the Tieba WebView: http and https URLs load in place, and other schemes go to
 * the static TiebaActivity.openInBrowser.
 */
package com.baidu.faceu.activities;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.faceu.util.Logger;

class TiebaWebViewClient extends WebViewClient {
	final TiebaActivity activity;
	TiebaWebViewClient(TiebaActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.info(TiebaActivity.TAG, "shouldOverrideUrlLoading : " + url);
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("http")) {
				view.loadUrl(url);
			} else {
				TiebaActivity.openInBrowser(activity, url);
			}
		}
		// Always returns true, so the WebView never handles a URL by itself, and an empty one is
		// dropped.
		return true;
	}
	
}
