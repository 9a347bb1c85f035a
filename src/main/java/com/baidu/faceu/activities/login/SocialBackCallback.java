/*
 * Handles a back press from the social login page. It steps back in the web view's history when
 * possible and otherwise closes SocialLoginActivity without a result, matching neither of
 * LoginActivity's result codes.
 */
package com.baidu.faceu.activities.login;

import com.baidu.sapi2.SapiWebView;

class SocialBackCallback implements SapiWebView.OnBackCallback {

    /**
     * 当前类的外部引用
     */
    final SocialLoginActivity socialLoginActivity;

    private final SapiWebView webView;

    SocialBackCallback(SocialLoginActivity socialLoginActivity, SapiWebView webView) {
        this.socialLoginActivity = socialLoginActivity;
        this.webView = webView;
    }

    @Override
    public void onBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            socialLoginActivity.finish();
        }
    }

}
