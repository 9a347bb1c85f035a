/*
 * Runs one third-party login in its own SAPI web view. The social type arrives as an intent extra,
 * and SocialAuthorizationListener sends the outcome back to the caller as RESULT_SUCCESS or
 * RESULT_FAILED.
 */
package com.baidu.faceu.activities.login;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.faceu.R;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.enums.SocialType;

public class SocialLoginActivity extends Activity {

    public static final String EXTRA_SOCIAL_TYPE = "social_type";
    /**
     * Both differ from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so a plain finish without
     * a result matches neither.
     */
    public static final int RESULT_SUCCESS = 1001;
    public static final int RESULT_FAILED = 1002;

    public static final String EXTRA_RESULT_CODE = "result_code";
    public static final String EXTRA_RESULT_MSG = "result_msg";

    private SocialType socialType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        socialType = (SocialType) getIntent().getSerializableExtra(EXTRA_SOCIAL_TYPE);
        // Without a social type there is nothing to load, so the activity closes before initViews
        // and sets no result.
        if (socialType == null) {
            finish();
            return;
        }
        initViews();
    }

    protected void initViews() {
        SapiWebView webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.setupWebView(this, webView);
        webView.setOnBackCallback(new SocialBackCallback(this, webView));
        webView.setOnFinishCallback(new SocialFinishCallback(this));
        webView.setAuthorizationListener(new SocialAuthorizationListener(this));
        webView.loadSocialLogin(socialType, true);
    }

}
