/*
 * Turns the social login web view's outcome into an activity result. Success returns
 * RESULT_SUCCESS with no data, while failure returns RESULT_FAILED with the code and message as
 * extras. Both then close SocialLoginActivity, and LoginActivity.onActivityResult reads these keys
 * back.
 */
package com.baidu.faceu.activities.login;

import android.content.Intent;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class SocialAuthorizationListener extends AuthorizationListener {

    /**
     * 外部类引用
     */
    final SocialLoginActivity socialLoginActivity;

    /**
     * 默认构造函数
     *
     * @param socialLoginActivity 外部类引用
     */
    SocialAuthorizationListener(SocialLoginActivity socialLoginActivity) {
        this.socialLoginActivity = socialLoginActivity;
    }

    @Override
    public void onSuccess() {
        socialLoginActivity.setResult(SocialLoginActivity.RESULT_SUCCESS);
        socialLoginActivity.finish();
    }

    @Override
    public void onFailed(int resultCode, String resultMsg) {
        Intent resultData = new Intent();
        resultData.putExtra(SocialLoginActivity.EXTRA_RESULT_CODE, resultCode);
        resultData.putExtra(SocialLoginActivity.EXTRA_RESULT_MSG, resultMsg);
        socialLoginActivity.setResult(SocialLoginActivity.RESULT_FAILED, resultData);
        socialLoginActivity.finish();
    }

}
