/*
 * Receives share results from the Weibo SDK. Each launching or new intent goes to
 * handleWeiboResponse with this activity as the listener. onResponse then shows a toast and
 * broadcasts a matching action for errCode 0, 1 or 2, and finally schedules
 * WeiboStubFinishRunnable.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.baidu.faceu.R;
import com.baidu.faceu.util.ToastUtil;
import com.baidu.faceu.share.WeiboShareHelper;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

public class WeiboStubActivity extends Activity implements IWeiboHandler.Response {
    private Handler handler;
    /**
     * These are public so that broadcast receivers can filter on these exact action strings for
     * success, cancel and failure.
     */
    public static final String ACTION_SHARE_SUCCESS = "intent.action.WeiboShareSuc";
    public static final String ACTION_SHARE_CANCEL = "intent.action.WeiboShareCancel";
    public static final String ACTION_SHARE_FAIL = "intent.action.WeiboShareFail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created before handleIntent, so it already exists if onResponse is called
        // during that call.
        handler = new Handler();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        WeiboShareHelper.getApi().handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {

        Log.d("weibotest", "onResponse " + baseResp.toString()
                + "error code " + baseResp.errCode + " err msg " + baseResp.errMsg);

        // Any code other than 0, 1 or 2 gets no toast or broadcast, but still reaches the delayed
        // post below.
        switch (baseResp.errCode) {
            case 0:
                Log.d("weibotest", "weibo suc");
                ToastUtil.showToast(getApplicationContext(), R.string.weibosdk_demo_toast_share_success);
                sendBroadcast(new Intent(ACTION_SHARE_SUCCESS));
                break;
            case 1:
                Log.d("weibotest", "weibo cancel");
                ToastUtil.showToast(getApplicationContext(), R.string.weibosdk_demo_toast_share_canceled);
                sendBroadcast(new Intent(ACTION_SHARE_CANCEL));
                break;
            case 2:
                Log.d("weibotest", "weibo fail");
                ToastUtil.showToast(getApplicationContext(), R.string.weibosdk_demo_toast_share_failed);
                sendBroadcast(new Intent(ACTION_SHARE_FAIL));
                break;
            default:
                break;
        }

        // The 100 ms post happens for every response, after the toast and broadcast have been
        // issued.
        handler.postDelayed(new WeiboStubFinishRunnable(this), 100);
    }

}
