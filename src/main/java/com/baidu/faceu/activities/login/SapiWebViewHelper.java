/*
 * Prepares a SapiWebView for the login screens by giving it a thin progress bar, a view for when
 * the network is unavailable and a view for load timeouts. setupWebView runs the three steps in
 * turn, and each also works alone. Callers here run it after setContentView and before loading a
 * page.
 */
package com.baidu.faceu.activities.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.faceu.R;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.L;
import com.baidu.sapi2.utils.SapiUtils;

public class SapiWebViewHelper {

    public static void setupWebView(Context context, SapiWebView webView) {

        setupProgressBar(context, webView);
        setupNetworkUnavailableView(context, webView);
        setupTimeoutView(context, webView);

    }

    public static void setupNetworkUnavailableView(Context context, SapiWebView webView) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; its settings button gets a NetworkSettingsClickListener built
        // from the same context.
        View networkError = inflater.inflate(R.layout.layout_sapi_network_unavailable, null);
        View.OnClickListener listener = new NetworkSettingsClickListener(context);
        View settingsButton = networkError.findViewById(R.id.btn_network_settings);
        settingsButton.setOnClickListener(listener);
        webView.setNoNetworkView(networkError);
    }

    public static void setupTimeoutView(Context context, SapiWebView webView) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View timeout = inflater.inflate(R.layout.layout_sapi_loading_timeout, null);
        View btnRetry = timeout.findViewById(R.id.btn_retry);

        // The listener keeps the timeout view so a click can hide it again before the reload.
        btnRetry.setOnClickListener(new RetryClickListener(webView, timeout));
        webView.setTimeoutView(timeout);
    }

    public static void setupProgressBar(Context context, SapiWebView webView) {
        // Any failure while building the bar is logged and swallowed, leaving the web view without
        // a progress bar rather than stopping setup.
        try {
            ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            // Full width, 2 dp tall converted to pixels for the screen density, placed at x 0, y
            // 0.
            AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
                    AbsoluteLayout.LayoutParams.MATCH_PARENT,
                    SapiUtils.dip2px(context, 2.0F),
                    0,
                    0
            );
            progressBar.setLayoutParams(layoutParams);
            webView.setProgressBar(progressBar);
        } catch (Throwable e) {
            L.e(e);
        }
    }
}
