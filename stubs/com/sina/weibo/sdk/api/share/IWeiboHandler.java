package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's handler types (com.sina.weibo.sdk.api.share.IWeiboHandler).
 */
public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
