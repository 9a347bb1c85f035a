package com.sina.weibo.sdk.constant;

/**
 * Stand-in for the Weibo SDK's constants (com.sina.weibo.sdk.constant.WBConstants): result codes,
 * and the action of the intent that carries Weibo's answer back to the app (an activity of the
 * app declares it in the manifest).
 */
public class WBConstants {
    public static final String ACTIVITY_REQ_SDK = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";

    public interface ErrorCode {
        int ERR_OK = 0;
        int ERR_CANCEL = 1;
        int ERR_FAIL = 2;
    }
}
