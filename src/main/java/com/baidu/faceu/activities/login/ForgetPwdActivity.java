/*
 * Shows the password recovery page in a SAPI web view below the title bar. The web view's back,
 * finish and password-changed events go to small callback objects, and each one calls back into
 * this activity.
 */
package com.baidu.faceu.activities.login;

import android.os.Bundle;
import android.view.View;

import com.baidu.faceu.R;
import com.baidu.sapi2.SapiWebView;

public class ForgetPwdActivity extends TitleBarActivity {

    private SapiWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because its findViewById lookups, including the
        // title bar ones in the superclass, read from this layout.
        setContentView(R.layout.layout_sapi_webview_with_title_bar);
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setButtonsVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText("忘记密码");
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.setupWebView(this, webView);
        webView.setOnBackCallback(new ForgetPwdBackCallback(this));
        webView.setOnFinishCallback(new ForgetPwdFinishCallback(this));
        webView.setChangePwdCallback(new ForgetPwdChangePwdCallback(this));
        webView.loadForgetPwd();
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        goBack();
    }

    /**
     * Both the title-bar left button and ForgetPwdBackCallback use this; it steps back through web
     * history first and closes the activity only when no earlier page is left.
     */
    final void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

}
