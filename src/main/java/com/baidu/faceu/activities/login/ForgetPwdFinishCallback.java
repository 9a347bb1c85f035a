/*
 * Closes ForgetPwdActivity when the web view reports the recovery flow finished; unlike the back
 * callback it ignores web history entirely and sets no result.
 */
package com.baidu.faceu.activities.login;

import com.baidu.sapi2.SapiWebView;

class ForgetPwdFinishCallback implements SapiWebView.OnFinishCallback {

    /**
     * 当前外部类的引用
     */
    final ForgetPwdActivity forgetPwdActivity;

    /**
     * 构造方法
     * @param forgetPwdActivity 当前类引用
     */
    ForgetPwdFinishCallback(ForgetPwdActivity forgetPwdActivity) {
        this.forgetPwdActivity = forgetPwdActivity;
    }

    @Override
    public void onFinish() {
        forgetPwdActivity.finish();
    }

}
