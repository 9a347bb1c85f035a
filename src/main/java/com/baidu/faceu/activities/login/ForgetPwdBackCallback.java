/*
 * Forwards the web view's back event to ForgetPwdActivity.goBack, so a back press on the page
 * first unwinds web history and only then closes the activity.
 */
package com.baidu.faceu.activities.login;

import com.baidu.sapi2.SapiWebView;

class ForgetPwdBackCallback implements SapiWebView.OnBackCallback {

    /**
     * 当前外部类的引用
     */
    final ForgetPwdActivity forgetPwdActivity;

    /**
     * 构造方法
     * @param forgetPwdActivity 当前类引用
     */
    ForgetPwdBackCallback(ForgetPwdActivity forgetPwdActivity) {
        this.forgetPwdActivity = forgetPwdActivity;
    }

    @Override
    public void onBack() {
        forgetPwdActivity.goBack();
    }

}
