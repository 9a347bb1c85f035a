package com.baidu.faceu.wxapi;

import android.widget.Toast;

import com.baidu.sapi2.SapiWebView;

/**
 * Handles WeChat problems that the login web view reports. For a missing WeChat install or a
 * server error it shows a long toast and closes the entry activity; the server's message is not
 * shown.
 */
class WxWeixinHandler implements SapiWebView.WeixinHandler {
    final WXEntryActivity activity;

    WxWeixinHandler(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleNotInstall() {
        Toast.makeText(activity, "微信未安装", Toast.LENGTH_LONG).show();
        activity.finish();
    }

    @Override
    public void handleServerError(String msg) {
        Toast.makeText(activity, "服务错误", Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
