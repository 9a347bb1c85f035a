package com.baidu.faceu.wxapi;

import com.baidu.sapi2.SapiWebView;

/**
 * Closes the entry activity when the web view reports a back action.
 */
class WxBackCallback implements SapiWebView.OnBackCallback {
    final WXEntryActivity activity;

    WxBackCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
