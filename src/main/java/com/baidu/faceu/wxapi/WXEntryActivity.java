/*
 * Entry activity that receives WeChat SDK callbacks for two flows. An intent with neither the load
 * extra nor the auth-state extra is treated as a share callback: only the shared API handles it,
 * and onResp turns the error code into a success, cancel or fail broadcast before finishing.
 * Otherwise a SapiWebView login page is built with back, finish, WeChat and authorization
 * callbacks, and it may start WeChat SSO. An authorization response passes its code and state to
 * that web view, and failures reopen the saved login screen. onNewIntent sends later intents
 * through the same handler.
 */
package com.baidu.faceu.wxapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.faceu.R;
import com.baidu.faceu.activities.login.SapiWebViewHelper;
import com.baidu.faceu.share.WeChatShareManager;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.ToastUtil;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Extra whose presence, like EXTRA_LOAD_WEIXIN, sends onCreate down the web-view login branch.
     */
    private static final String EXTRA_SENDAUTH_RESP_STATE = "_wxapi_sendauth_resp_state";
    /**
     * Boolean extra; only a true value makes onCreate read EXTRA_LOGIN_COMPONENT and start WeChat
     * SSO.
     */
    public static final String EXTRA_LOAD_WEIXIN = "extra_load_weixin";
    public static final String EXTRA_LOGIN_COMPONENT = "extra_login_component";

    /**
     * Broadcast actions sent by onResp for share results; ERR_COMM and ERR_SENT_FAILED both map to
     * the fail action.
     */
    public static final String ACTION_SHARE_SUCCESS= "intent.action.weinxin_share_suc";
    public static final String ACTION_SHARE_FAIL = "intent.action.weinxin_share_fail";
    public static final String ACTION_SHARE_CANCEL = "intent.action.weinxin_share_cancel";

    protected static final String TAG = WXEntryActivity.class.getSimpleName();
    private IWXAPI wxApi;
    private SapiWebView sapiWebView;
    /**
     * Static so it is still readable after this instance is gone. onResp and WxAuthListener use it
     * to reopen the login screen when login fails, and null means nothing is reopened.
     */
    static ComponentName loginComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Logger.info(TAG, "onCreate : " + intent.getExtras());
        if (intent.getExtras() != null) {
            // Logs each extra of the launching intent.
            for(String key: intent.getExtras().keySet())
            {
                Logger.info("Bundle Content", "Key=" + key + ", content=" + intent.getExtras().get(key));
            }
        }
        // Shared API instance from the share manager; the login branch replaces it with one built
        // for the account SDK's WeChat app id.
        wxApi = WeChatShareManager.getInstance().getWxApi();
        // Neither extra present: the intent is handled as a share callback, so no layout is set
        // and only the SDK handler runs.
        if (!intent.hasExtra(EXTRA_LOAD_WEIXIN)
                && !intent.hasExtra(EXTRA_SENDAUTH_RESP_STATE)) {
            Logger.debug(WXEntryActivity.class.getSimpleName(), "weixin share");
            wxApi.handleIntent(intent, this);
            Logger.info(TAG, " it has extra ");
        } else {
            setContentView(R.layout.layout_sapi_webview);
            Logger.info(TAG, " it doesn't has extra ");

            sapiWebView = (SapiWebView) this.findViewById(R.id.sapi_webview);
            // The login branch uses its own API instance, created with the WeChat app id from the
            // account SDK's configuration.
            wxApi = WXAPIFactory.createWXAPI(this,
                    SapiAccountManager.getInstance().getSapiConfiguration().wxAppID, false);
            // sapiWebView is already assigned here, which matters because handling an auth
            // response calls onResp, and onResp's success path uses the web view.
            wxApi.handleIntent(this.getIntent(), this);

            SapiWebViewHelper.setupWebView(this, sapiWebView);
            sapiWebView.setOnBackCallback(new WxBackCallback(this));
            sapiWebView.setOnFinishCallback(new WxFinishCallback(this));
            sapiWebView.setWeixinHandler(new WxWeixinHandler(this));
            sapiWebView.setAuthorizationListener(new WxAuthListener(this));

            // An intent carrying only the auth-state extra skips this and is served by the handler
            // call above.
            if (getIntent().getBooleanExtra(EXTRA_LOAD_WEIXIN, false)) {

                // Saved before SSO starts so the failure paths in onResp and
                // WxAuthListener.onFailed can start it again.
                loginComponent = (ComponentName) getIntent().getParcelableExtra(EXTRA_LOGIN_COMPONENT);

                sapiWebView.loadWeixinSSOLogin();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this intent; the handler used is
        // whichever API instance onCreate chose.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Logger.debug(WXEntryActivity.class.getSimpleName(), "onReq called");
        // Requests from WeChat are not served; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.debug(WXEntryActivity.class.getSimpleName(), "onResp called");
        Logger.debug(WXEntryActivity.class.getSimpleName(), "type "+resp.getType());
        Logger.debug(WXEntryActivity.class.getSimpleName(), "errCode "+resp.errCode);

        // 1: authorization (login) response
        if (1 == resp.getType()) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast relies on type 1 being an auth response; the code and state go to the
                // web view, and the activity is not finished on this path.
                String state = ((SendAuth.Resp) resp).state;
                String code = ((SendAuth.Resp) resp).code;
                sapiWebView.weixinSSOLogin(code, state);
                Logger.debug(WXEntryActivity.class.getSimpleName(), "state : "+state);
            } else {
                // On any non-OK auth result the saved login screen, if one was stored, is started
                // before this activity closes.
                if (loginComponent != null) {
                    Intent i = new Intent();
                    i.setComponent(loginComponent);
                    startActivity(i);
                }
                this.finish();
            }
        // 2: share (send message) response
        }else  if (2 == resp.getType()) {
            // Only the four listed codes broadcast; ERR_COMM and ERR_SENT_FAILED also show a
            // failure toast, and any other code broadcasts nothing.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Logger.debug(WXEntryActivity.class.getSimpleName(), "err ok");
                    Intent Code_intent = new Intent(ACTION_SHARE_SUCCESS);
                    sendBroadcast(Code_intent);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Logger.debug(WXEntryActivity.class.getSimpleName(), "err cancel");
                    Code_intent = new Intent(ACTION_SHARE_CANCEL);
                    sendBroadcast(Code_intent);
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    Logger.debug(WXEntryActivity.class.getSimpleName(), "err failed");
                    Code_intent = new Intent(ACTION_SHARE_FAIL);
                    sendBroadcast(Code_intent);
                    ToastUtil.showToast(this, R.string.str_weixin_share_failed);
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    Logger.debug(WXEntryActivity.class.getSimpleName(), "err sent failed");
                    Code_intent = new Intent(ACTION_SHARE_FAIL);
                    sendBroadcast(Code_intent);
                    ToastUtil.showToast(this, R.string.str_weixin_share_failed);
                    break;
                default:
                    break;
            }
            // Every share result closes the activity; response types other than 1 and 2 leave it
            // open.
            finish();
        }
    }
}
