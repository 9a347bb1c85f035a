package com.meitu.meipaimv.sdk.modelbase;

/**
 * Stand-in for the Meipai SDK's answer (com.meitu.meipaimv.sdk.modelbase.BaseResponse): errCode 0
 * is success.
 */
public class BaseResponse {
    public int errCode;
    public String transaction;
}
