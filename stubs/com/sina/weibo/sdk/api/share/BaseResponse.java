package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's answer (com.sina.weibo.sdk.api.share.BaseResponse); errCode is one
 * of WBConstants.ErrorCode.
 */
public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;

    @Override
    public String toString() {
        return "BaseResponse{errCode=" + errCode + ", errMsg=" + errMsg + ", transaction="
                + transaction + "}";
    }
}
