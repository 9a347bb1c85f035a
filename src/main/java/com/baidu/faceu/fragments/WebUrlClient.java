/*
 * Link handler for FaceShowFragment's WebView.
 */
package com.baidu.faceu.fragments;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebUrlClient extends WebViewClient {
        final FaceShowFragment mFragment;

        WebUrlClient(FaceShowFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                // Links starting with http, which includes https, load in the same WebView; other
                // schemes go to openExternalUrl, whose result is not used.
                if (!url.startsWith("http")) {
                    FaceShowFragment.openExternalUrl(mFragment.mActivity, url);
                } else
                    view.loadUrl(url);
            }
            // True for every URL, so the WebView never loads one itself; empty or null ones are
            // ignored.
            return true;
        }
    }
