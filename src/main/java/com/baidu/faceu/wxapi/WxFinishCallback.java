package com.baidu.faceu.wxapi;

import com.baidu.sapi2.SapiWebView;

/**
 * Closes the entry activity when the web view reports that its flow is done.
 */
class WxFinishCallback implements SapiWebView.OnFinishCallback {
    final WXEntryActivity activity;

    WxFinishCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
