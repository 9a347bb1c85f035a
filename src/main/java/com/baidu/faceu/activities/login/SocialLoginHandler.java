/*
 * Receives social login choices from the login web view as messages whose what field holds a
 * SocialType code. WeChat goes to WXEntryActivity and closes the login screen. Every other type
 * opens SocialLoginActivity for a result handled by LoginActivity.onActivityResult.
 */
package com.baidu.faceu.activities.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.wxapi.WXEntryActivity;
import com.baidu.sapi2.utils.enums.SocialType;

class SocialLoginHandler extends Handler {

    /**
     * Reference of login activity.
     */
    final LoginActivity loginActivity;

    /**
     * default constructor.
     * @param loginActivity the outer class reference.
     */
    SocialLoginHandler(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == SocialType.WEIXIN.getType()) {
            Analytics.onEvent(MyApplication.getContext(), "eventWeiXinLogin", "loginWeiXin");
            Analytics.onEvent(MyApplication.getContext(), "EventRegisterWechat", "login");


            Intent wxIntent = new Intent(loginActivity, WXEntryActivity.class);
            wxIntent.putExtra("extra_load_weixin", true);
            wxIntent.putExtra("extra_login_component", loginActivity.getComponentName());
            loginActivity.startActivity(wxIntent);
            Logger.info(LoginActivity.TAG, "login in with wechat ");
            // Once the login screen is closed here, no WeChat result can come back through
            // LoginActivity.onActivityResult.
            loginActivity.finish();

        } else {
            Intent intent = new Intent(loginActivity, SocialLoginActivity.class);
            intent.putExtra(SocialLoginActivity.EXTRA_SOCIAL_TYPE, SocialType.getSocialType(msg.what));
            // 1001 must equal LoginActivity's REQUEST_SOCIAL_LOGIN, or the social result is
            // ignored there.
            loginActivity.startActivityForResult(intent, 1001);
        }

    }
}
