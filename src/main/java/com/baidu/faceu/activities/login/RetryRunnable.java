package com.baidu.faceu.activities.login;

import android.view.View;

import com.baidu.sapi2.SapiWebView;

/**
 * Work done for one retry click on the timeout view.
 */
class RetryRunnable implements Runnable {

    /**
     * 当前类外部类引用
     */
    final RetryClickListener clickListener;

    /**
     * 重试动作View
     */
    private final View retryView;

    /**
     * web视窗
     */
    private final SapiWebView webView;

    /**
     * default constructor.
     * @param clickListener retry view click listener
     * @param retryView retry view
     * @param webView web view
     */
    RetryRunnable(RetryClickListener clickListener, View retryView, SapiWebView webView) {
        this.clickListener = clickListener;
        this.retryView = retryView;
        this.webView = webView;
    }

    @Override
    public void run() {
        // Hidden before the reload, so it does not cover the page when it loads again. INVISIBLE
        // still keeps its layout space.
        retryView.setVisibility(View.INVISIBLE);
        webView.reload();
    }
}
