/*
 * Navigation works on a stack of page names rather than on loaded URLs: each load method pushes a
 * name through show, goBack pops one, and render rebuilds that page's HTML from its name every
 * time. Before drawing, render makes this view SapiAccountManager's sign-in view on every page
 * except the password reset form. While offline, render shows the no-network view and loads
 * nothing.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.SocialType;

import java.util.ArrayDeque;

/**
 * Stand-in for the sign-in service SDK's web view (com.baidu.sapi2.SapiWebView): a WebView showing
 * plain local forms (login, forgot password, third-party login) whose links and submits come back
 * as sapi:// URLs. The stand-in has no accounts, so a submitted sign-in is refused through
 * onFailed; SapiAccountManager.completeSignIn (tests and tries) completes one, and the sign-in
 * form then on screen reports onSuccess. Third-party buttons go to the social-login handler.
 */
public class SapiWebView extends WebView {

    public interface OnBackCallback {
        void onBack();
    }

    public interface OnFinishCallback {
        void onFinish();
    }

    public interface ChangePwdCallback {
        void onSuccess();
    }

    public interface WeixinHandler {
        void handleNotInstall();

        void handleServerError(String msg);
    }

    private static final String SCHEME = "sapi";
    private static final int ERROR_NO_SERVICE = -1;
    private static final String PAGE_LOGIN = "login";
    private static final String PAGE_FORGET_PWD = "forget";
    private static final String PAGE_SOCIAL = "social:";
    private static final String PAGE_WEIXIN = "weixin";

    private final ArrayDeque<String> mPages = new ArrayDeque<String>();
    private AuthorizationListener mAuthorizationListener;
    private OnBackCallback mOnBackCallback;
    private OnFinishCallback mOnFinishCallback;
    private ChangePwdCallback mChangePwdCallback;
    private WeixinHandler mWeixinHandler;
    private Handler mSocialLoginHandler;
    private View mNoNetworkView;
    private View mTimeoutView;
    private ProgressBar mProgressBar;

    public SapiWebView(Context context) {
        this(context, null);
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new FormClient());
        setWebChromeClient(new ProgressClient());
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        mAuthorizationListener = listener;
    }

    public void setOnBackCallback(OnBackCallback callback) {
        mOnBackCallback = callback;
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        mOnFinishCallback = callback;
    }

    public void setChangePwdCallback(ChangePwdCallback callback) {
        mChangePwdCallback = callback;
    }

    public void setWeixinHandler(WeixinHandler handler) {
        mWeixinHandler = handler;
    }

    /**
     * Receives Message.what = SocialType.getType() when a third-party button is chosen.
     */
    public void setSocialLoginHandler(Handler handler) {
        mSocialLoginHandler = handler;
    }

    /**
     * Shown instead of a form while the device has no network.
     */
    public void setNoNetworkView(View view) {
        mNoNetworkView = view;
        addOverlay(view);
    }

    /**
     * The forms are local and never time out, so this view stays hidden; reload hides it too.
     */
    public void setTimeoutView(View view) {
        mTimeoutView = view;
        addOverlay(view);
    }

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
        addView(progressBar);
    }

    public void loadLogin() {
        show(PAGE_LOGIN);
    }

    public void loadForgetPwd() {
        show(PAGE_FORGET_PWD);
    }

    public void loadSocialLogin(SocialType socialType, boolean b) {
        show(PAGE_SOCIAL + socialType.getType());
    }

    public void loadWeixinSSOLogin() {
        show(PAGE_WEIXIN);
    }

    /**
     * WeChat's answer to the SSO page. The stand-in takes no code as a session: the page keeps
     * waiting for a sign-in; a missing code is a server error.
     */
    public void weixinSSOLogin(String code, String state) {
        if (TextUtils.isEmpty(code)) {
            if (mWeixinHandler != null) {
                mWeixinHandler.handleServerError("no authorization code");
            }
        } else if (!PAGE_WEIXIN.equals(mPages.peek())) {
            show(PAGE_WEIXIN);
        }
    }

    /**
     * The stand-in starts no activity of its own, so no result belongs to it.
     */
    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean canGoBack() {
        // The platform WebView answers from its own back-forward history; here it counts the page
        // names pushed by show, so it is true only when another page lies beneath the current one
        // (login, then forgot password, gives 2).
        return mPages.size() > 1;
    }

    @Override
    public void goBack() {
        if (canGoBack()) {
            mPages.pop();
            render(mPages.peek());
        }
    }

    @Override
    public void reload() {
        if (mTimeoutView != null) {
            mTimeoutView.setVisibility(View.GONE);
        }
        // The platform WebView reloads the current URL; here the top page name is rendered again,
        // so before any load method has run there is nothing to redraw and only the timeout view
        // is hidden.
        if (mPages.peek() != null) {
            render(mPages.peek());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (SapiAccountManager.getInstance().getSignInView() == this) {
            SapiAccountManager.getInstance().setSignInView(null);
        }
    }

    /**
     * Called by SapiAccountManager.completeSignIn while this view shows a sign-in form.
     */
    void onSignedIn() {
        Runnable success = new Runnable() {
            @Override
            public void run() {
                if (mAuthorizationListener != null) {
                    mAuthorizationListener.onSuccess();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            success.run();
        } else {
            post(success);
        }
    }

    private void addOverlay(View view) {
        view.setVisibility(View.GONE);
        addView(view, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
    }

    private void show(String page) {
        mPages.push(page);
        render(page);
    }

    private void render(String page) {
        SapiAccountManager manager = SapiAccountManager.getInstance();
        if (!PAGE_FORGET_PWD.equals(page)) {
            manager.setSignInView(this);
        } else if (manager.getSignInView() == this) {
            manager.setSignInView(null);
        }
        boolean online = isOnline();
        if (mNoNetworkView != null) {
            mNoNetworkView.setVisibility(online ? View.GONE : View.VISIBLE);
        }
        if (online) {
            loadDataWithBaseURL(null, html(page), "text/html", "utf-8", null);
        }
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private String html(String page) {
        StringBuilder body = new StringBuilder();
        String signInForm = "<form action=\"sapi://signin\"><input name=\"username\" placeholder=\"用户名\">"
                + "<input name=\"password\" type=\"password\" placeholder=\"密码\">"
                + "<input type=\"submit\" value=\"登录\"></form>";
        if (PAGE_LOGIN.equals(page)) {
            body.append("<h3>登录</h3>").append(signInForm)
                    .append("<p><a href=\"sapi://forget\">忘记密码</a></p><p>");
            SapiConfiguration config = SapiAccountManager.getInstance().getSapiConfiguration();
            if (config != null) {
                for (FastLoginFeature feature : config.fastLoginFeatureList) {
                    SocialType type = feature.getSocialType();
                    body.append("<a href=\"sapi://social?type=").append(type.getType()).append("\">")
                            .append(type.getName()).append("</a> ");
                }
            }
            body.append("</p>");
        } else if (PAGE_FORGET_PWD.equals(page)) {
            body.append("<h3>忘记密码</h3><form action=\"sapi://changepwd\">")
                    .append("<input name=\"username\" placeholder=\"用户名\">")
                    .append("<input name=\"password\" type=\"password\" placeholder=\"新密码\">")
                    .append("<input type=\"submit\" value=\"确定\"></form>");
        } else if (PAGE_WEIXIN.equals(page)) {
            body.append("<h3>微信登录</h3><p>等待微信授权</p>");
        } else {
            SocialType type = SocialType.getSocialType(
                    Integer.parseInt(page.substring(PAGE_SOCIAL.length())));
            body.append("<h3>使用").append(type.getName()).append("登录</h3>").append(signInForm);
        }
        body.append("<p><a href=\"sapi://back\">返回</a></p>");
        return "<html><body>" + body + "</body></html>";
    }

    private void back() {
        if (mOnBackCallback != null) {
            mOnBackCallback.onBack();
        } else if (canGoBack()) {
            goBack();
        } else if (mOnFinishCallback != null) {
            mOnFinishCallback.onFinish();
        }
    }

    private class FormClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if (!SCHEME.equals(uri.getScheme())) {
                return false;
            }
            String action = uri.getHost();
            if ("signin".equals(action)) {
                if (mAuthorizationListener != null) {
                    mAuthorizationListener.onFailed(ERROR_NO_SERVICE, "sign-in service unavailable");
                }
            } else if ("forget".equals(action)) {
                if (mAuthorizationListener == null || !mAuthorizationListener.onForgetPwd()) {
                    loadForgetPwd();
                }
            } else if ("social".equals(action)) {
                int type = Integer.parseInt(uri.getQueryParameter("type"));
                if (mSocialLoginHandler != null) {
                    mSocialLoginHandler.sendEmptyMessage(type);
                } else {
                    loadSocialLogin(SocialType.getSocialType(type), false);
                }
            } else if ("changepwd".equals(action)) {
                // The stand-in keeps no passwords, so a filled-in reset is taken as it is.
                if (!TextUtils.isEmpty(uri.getQueryParameter("username"))
                        && !TextUtils.isEmpty(uri.getQueryParameter("password"))
                        && mChangePwdCallback != null) {
                    mChangePwdCallback.onSuccess();
                }
            } else if ("back".equals(action)) {
                back();
            }
            return true;
        }
    }

    private class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mProgressBar != null) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
