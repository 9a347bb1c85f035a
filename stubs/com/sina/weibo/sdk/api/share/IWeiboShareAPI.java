package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Weibo SDK's share API (com.sina.weibo.sdk.api.share.IWeiboShareAPI).
 */
public interface IWeiboShareAPI {
    /**
     * Sends a post to Weibo; the answer arrives as an intent with WBConstants.ACTIVITY_REQ_SDK.
     */
    boolean sendRequest(Activity activity, BaseRequest request);

    /**
     * Hands a Weibo answer carried by the intent to the handler; false when there is none.
     */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
