/*
 * Ends the login screen when its web view reports the flow finished. It returns RESULT_CANCELED
 * with extra_is_login set to false, so a caller that started LoginActivity for a result sees no
 * login.
 */
package com.baidu.faceu.activities.login;

import android.app.Activity;
import android.content.Intent;

import com.baidu.sapi2.SapiWebView;

class LoginFinishCallback implements SapiWebView.OnFinishCallback {

    /**
     * 外部类引用
     */
    final LoginActivity loginActivity;

    /**
     * default constructor
     * @param loginActivity the outer class
     */
    LoginFinishCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onFinish() {
        Intent data = new Intent();
        data.putExtra("extra_is_login", false);
        loginActivity.setResult(Activity.RESULT_CANCELED, data);
        loginActivity.finish();
        loginActivity.finish();
    }
}
