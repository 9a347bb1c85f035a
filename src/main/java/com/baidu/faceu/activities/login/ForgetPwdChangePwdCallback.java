/*
 * Handles the recovery web view's password-changed event: it shows a short toast reporting the
 * change succeeded and then closes ForgetPwdActivity, setting no result for the caller.
 */
package com.baidu.faceu.activities.login;

import android.widget.Toast;

import com.baidu.sapi2.SapiWebView;

class ForgetPwdChangePwdCallback implements SapiWebView.ChangePwdCallback {

    /**
     * 当前外部类的引用
     */
    final ForgetPwdActivity forgetPwdActivity;

    /**
     * 构造方法
     * @param forgetPwdActivity 当前类引用
     */
    ForgetPwdChangePwdCallback(ForgetPwdActivity forgetPwdActivity) {
        this.forgetPwdActivity = forgetPwdActivity;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(forgetPwdActivity, "修改密码成功", Toast.LENGTH_SHORT).show();
        forgetPwdActivity.finish();
    }
}
