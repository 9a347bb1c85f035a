/*
 * Closes SocialLoginActivity when its web view reports the flow finished, without setting a
 * result, so LoginActivity matches neither its success nor its failure code.
 */
package com.baidu.faceu.activities.login;

import com.baidu.sapi2.SapiWebView;

class SocialFinishCallback implements SapiWebView.OnFinishCallback {

    /**
     * 外部类引用
     */
    final SocialLoginActivity socialLoginActivity;

    /**
     * 默认构造函数
     *
     * @param socialLoginActivity 外部类引用
     */
    SocialFinishCallback(SocialLoginActivity socialLoginActivity) {
        this.socialLoginActivity = socialLoginActivity;
    }

    @Override
    public void onFinish() {
        socialLoginActivity.finish();
    }
}
