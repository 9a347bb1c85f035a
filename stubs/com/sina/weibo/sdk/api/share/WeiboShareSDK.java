package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.constant.WBConstants;

/**
 * Stand-in for the Weibo SDK's factory (com.sina.weibo.sdk.api.share.WeiboShareSDK) and the Weibo
 * app behind its API: a post is taken, kept (getLastRequest, for tests) and answered with success
 * the way Weibo does, by an intent with WBConstants.ACTIVITY_REQ_SDK to the app's own package.
 */
public class WeiboShareSDK {
    private static final String KEY_ERR_CODE = "_weibo_resp_errcode";
    private static final String KEY_ERR_MSG = "_weibo_resp_errstr";
    private static final String KEY_TRANSACTION = "_weibo_transaction";

    private static BaseRequest sLastRequest;

    /**
     * The context and appKey are ignored here, while the real SDK ties its API to that app key.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new Api();
    }

    public static synchronized BaseRequest getLastRequest() {
        return sLastRequest;
    }

    private static class Api implements IWeiboShareAPI {
        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            synchronized (WeiboShareSDK.class) {
                sLastRequest = request;
            }
            // This stub answers ERR_OK at once, with no Weibo app or user step, whereas the real
            // answer can be ERR_CANCEL or ERR_FAIL.
            Bundle answer = new Bundle();
            answer.putInt(KEY_ERR_CODE, WBConstants.ErrorCode.ERR_OK);
            answer.putString(KEY_TRANSACTION, request.transaction);
            activity.startActivity(new Intent(WBConstants.ACTIVITY_REQ_SDK)
                    .setPackage(activity.getPackageName()).putExtras(answer));
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra(KEY_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(KEY_ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
            response.errMsg = intent.getStringExtra(KEY_ERR_MSG);
            response.transaction = intent.getStringExtra(KEY_TRANSACTION);
            handler.onResponse(response);
            return true;
        }
    }
}
