package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's API (com.tencent.mm.sdk.openapi.IWXAPI).
 */
public interface IWXAPI {
    /**
     * Sends a request to WeChat; its answer arrives at the app's wxapi.WXEntryActivity.
     */
    boolean sendReq(BaseReq req);

    /**
     * Hands a WeChat answer carried by the intent to the handler; false when there is none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
