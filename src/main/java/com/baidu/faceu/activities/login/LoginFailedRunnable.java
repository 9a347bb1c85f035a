/*
 * Shows the login-failed string as a toast on the LoginActivity reached through the callback's
 * listener; UserInfoCallback hands it to runOnUiThread when the profile query fails.
 */
package com.baidu.faceu.activities.login;

import com.baidu.faceu.R;
import com.baidu.faceu.util.ToastUtil;

class LoginFailedRunnable implements Runnable {

    /**
     * 当前外部类的引用
     */
    final UserInfoCallback userInfoCallback;

    /**
     * 构造方法
     * @param userInfoCallback 当前类引用
     */
    LoginFailedRunnable(UserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    @Override
    public void run() {
        ToastUtil.showToast(userInfoCallback.loginListener.loginActivity, R.string.str_login_failed);
    }
}
