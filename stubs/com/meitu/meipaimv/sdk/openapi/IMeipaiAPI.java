package com.meitu.meipaimv.sdk.openapi;

import android.app.Activity;

import com.meitu.meipaimv.sdk.modelmsg.MeipaiSendMessageRequest;

/**
 * Stand-in for the Meipai SDK's API (com.meitu.meipaimv.sdk.openapi.IMeipaiAPI).
 */
public interface IMeipaiAPI {
    void setIErrorCallbackInterface(IErrrorCallback callback);

    /**
     * Sends a video to Meipai; the answer returns to the sending activity (onNewIntent) and is read
     * with MeipaiApiImpl.handleIntent.
     */
    boolean sendRequest(Activity activity, MeipaiSendMessageRequest request);
}
