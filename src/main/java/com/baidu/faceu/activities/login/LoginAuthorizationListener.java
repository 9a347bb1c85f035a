/*
 * Receives login outcomes both from the login web view and from the social results that
 * LoginActivity replays. On success it starts loading materials in the background, sets the global
 * login flag and logs the session. It then queries the user's profile, and the answer, handled in
 * UserInfoCallback, picks the next screen. On failure it shows a toast; the forgot-password link
 * opens ForgetPwdActivity.
 */
package com.baidu.faceu.activities.login;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.userinfo.UserInfoManager;
import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.util.AppState;
import com.baidu.faceu.util.Logger;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

class LoginAuthorizationListener extends AuthorizationListener {

    /**
     * 外部类引用
     */
    final LoginActivity loginActivity;

    LoginAuthorizationListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSuccess() {
        // Reads the current session; its uid keys the profile query below.
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        MaterialManager.getInstance(loginActivity.getApplicationContext()).loadMaterialsAsync();
        AppState.isLogin = true;
        Logger.info(LoginActivity.TAG, "uid " + account.uid);
        Logger.info(LoginActivity.TAG, "username " + account.username);
        Logger.info(LoginActivity.TAG, " " + account.app);
        Logger.info(LoginActivity.TAG, "uid " + account.uid);
        UserInfoManager.getInstance().queryUserInfo(account.uid, new UserInfoCallback(this));

    }

    @Override
    public void onFailed(int resultCode, String resultMsg) {
        // For example code 3 with message timeout is shown as 登录失败(3:timeout).
        Toast.makeText(loginActivity, String.format("登录失败(%d:%s)", resultCode, resultMsg), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onForgetPwd() {
        Intent intent = new Intent(loginActivity, ForgetPwdActivity.class);
        loginActivity.startActivity(intent);
        return true;
    }
}
