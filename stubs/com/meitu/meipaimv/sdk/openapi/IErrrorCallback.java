package com.meitu.meipaimv.sdk.openapi;

/**
 * Stand-in for the Meipai SDK's error callback (com.meitu.meipaimv.sdk.openapi.IErrrorCallback),
 * told when a request can't be sent.
 */
public interface IErrrorCallback {
    void errorCall(String errorMsg);
}
