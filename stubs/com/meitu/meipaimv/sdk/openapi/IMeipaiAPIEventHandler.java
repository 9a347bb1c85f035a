package com.meitu.meipaimv.sdk.openapi;

import com.meitu.meipaimv.sdk.modelbase.BaseResponse;

/**
 * Stand-in for the Meipai SDK's answer handler (com.meitu.meipaimv.sdk.openapi.IMeipaiAPIEventHandler).
 */
public interface IMeipaiAPIEventHandler {
    void onResponse(BaseResponse response);
}
