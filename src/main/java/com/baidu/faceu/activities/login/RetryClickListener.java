/*
 * Handles the retry button on the timeout view built by SapiWebViewHelper. Each click posts a
 * RetryRunnable to the web view, which hides that timeout view and reloads the page.
 */
package com.baidu.faceu.activities.login;

import android.view.View;

import com.baidu.sapi2.SapiWebView;

class RetryClickListener implements View.OnClickListener {

    private final SapiWebView webView;

    private final View retryView;

    RetryClickListener(SapiWebView webView, View retryView) {
        this.webView = webView;
        this.retryView = retryView;
    }

    @Override
    public void onClick(View v) {
        Runnable retry = new RetryRunnable(this, retryView, webView);
        webView.post(retry);
    }

}
