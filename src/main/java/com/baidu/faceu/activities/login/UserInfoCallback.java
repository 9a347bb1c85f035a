/*
 * Handles the profile query that LoginAuthorizationListener starts after a successful login,
 * reaching LoginActivity through that listener. The returned name picks the next screen; a query
 * error posts LoginFailedRunnable to the UI thread to show the failure toast.
 */
package com.baidu.faceu.activities.login;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.userinfo.UserInfoManager;
import com.baidu.faceu.util.Logger;

class UserInfoCallback implements UserInfoManager.UserInfoQueryCallback {

    final LoginAuthorizationListener loginListener;

    /**
     * constructor with parameter
     * @param listener this class' outer class
     */
    UserInfoCallback(LoginAuthorizationListener listener) {
        this.loginListener = listener;
    }

    @Override
    public void onQuerySuccess(String name, Bitmap faceBitmap) {
        Logger.info(LoginActivity.TAG, "username : " + name);
        // 用户名为空时跳转到完善资料页面
        if (TextUtils.isEmpty(name)) {
            loginListener.loginActivity.navigateToCompleteUserInfo(true);
        } else {
            loginListener.loginActivity.finish();
        }
    }

    @Override
    public void onQueryError(int errCode, String errorMsg) {
        Runnable runnable = new LoginFailedRunnable(this);
        loginListener.loginActivity.runOnUiThread(runnable);
    }
}
