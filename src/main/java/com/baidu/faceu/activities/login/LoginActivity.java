/*
 * Runs the login screen: a SAPI web view loads the login page, and its finish, authorization and
 * social-login events go to separate helper objects. Non-WeChat social logins come back through
 * onActivityResult, which passes them to the web view and then replays them into the shared
 * authorization listener. That way they follow the same success and failure path as a direct
 * login.
 */
package com.baidu.faceu.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.faceu.R;
import com.baidu.faceu.activities.CompleteUserInfoActivity;
import com.baidu.faceu.util.Logger;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

public class LoginActivity extends Activity {

    protected static final String TAG = LoginActivity.class.getSimpleName();
    private SapiWebView webView;
    /**
     * SocialLoginHandler starts the social screen with the literal 1001, so the two values must
     * stay equal or social results are ignored here.
     */
    private static final int REQUEST_SOCIAL_LOGIN = 1001;
    /**
     * One instance per activity, so the web view and the results replayed in onActivityResult
     * share the same listener.
     */
    private AuthorizationListener authorizationListener = new LoginAuthorizationListener(this);

    /**
     * When update is false the extra is simply absent rather than false; finish removes the login
     * screen from the back stack.
     */
    public void navigateToCompleteUserInfo(boolean update) {
        Intent intent = new Intent(this, CompleteUserInfoActivity.class);
        if (update) {
            intent.putExtra("extra_is_update_user_info", true);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if (account != null) {
            Logger.info(TAG, "uid " + account.uid);
            Logger.info(TAG, "username " + account.username);
            Logger.info(TAG, " " + account.app);
            Logger.info(TAG, "uid " + account.uid);
        }
    }

    protected void initViews() {
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.setupWebView(this, webView);
        webView.setOnFinishCallback(new LoginFinishCallback(this));
        webView.setAuthorizationListener(authorizationListener);
        webView.setSocialLoginHandler(new SocialLoginHandler(this));
        webView.loadLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.onAuthorizedResult(requestCode, resultCode, data);

        Logger.info(TAG, "requestCode : " + requestCode + ",  ");
        if (requestCode == REQUEST_SOCIAL_LOGIN) {
            if (resultCode == SocialLoginActivity.RESULT_SUCCESS) {
                authorizationListener.onSuccess();
            }
            if (resultCode == SocialLoginActivity.RESULT_FAILED) {
                // If the failure data lacks a result code, -100 is reported instead, e.g.
                // 登录失败(-100:msg).
                authorizationListener.onFailed(data.getIntExtra(SocialLoginActivity.EXTRA_RESULT_CODE, -100),
                        data.getStringExtra(SocialLoginActivity.EXTRA_RESULT_MSG));
                Logger.info(TAG, "failure ");
            }
        }
    }
}
