package com.meitu.meipaimv.sdk.openapi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.meitu.meipaimv.sdk.modelbase.BaseResponse;
import com.meitu.meipaimv.sdk.modelmsg.MeipaiSendMessageRequest;

import java.io.File;

/**
 * Stand-in for the Meipai SDK's API (com.meitu.meipaimv.sdk.openapi.MeipaiApiImpl) and the Meipai
 * app behind it: a video is taken, kept (getLastRequest, for tests) and answered with success by
 * bringing the sending activity back (onNewIntent) with the answer in its intent. A request whose
 * video file is missing goes to the error callback instead.
 */
public class MeipaiApiImpl implements IMeipaiAPI {
    private static final String TAG = "MeipaiSdk";
    private static final String KEY_ERR_CODE = "meipai_resp_errcode";
    private static final String KEY_TRANSACTION = "meipai_resp_transaction";

    private static MeipaiSendMessageRequest sLastRequest;

    private IErrrorCallback mErrorCallback;

    MeipaiApiImpl() {
    }

    public static synchronized MeipaiSendMessageRequest getLastRequest() {
        return sLastRequest;
    }

    /**
     * The stand-in is the Meipai app, so the API is always there.
     */
    public boolean isMeipaiAppSupportAPI() {
        return true;
    }

    @Override
    public void setIErrorCallbackInterface(IErrrorCallback callback) {
        mErrorCallback = callback;
    }

    @Override
    public boolean sendRequest(Activity activity, MeipaiSendMessageRequest request) {
        String videoPath = request.getMessage() != null && request.getMessage().getMediaObject() != null
                ? request.getMessage().getMediaObject().videoPath : null;
        if (videoPath == null || !new File(videoPath).isFile()) {
            if (mErrorCallback != null) {
                mErrorCallback.errorCall("video file not found: " + videoPath);
            }
            return false;
        }
        synchronized (MeipaiApiImpl.class) {
            sLastRequest = request;
        }
        if (MeipaiAPIFactory.sDebug) {
            Log.d(TAG, "send " + videoPath + " transaction " + request.getTransaction());
        }
        Intent answer = new Intent(activity, activity.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(KEY_ERR_CODE, 0)
                .putExtra(KEY_TRANSACTION, request.getTransaction());
        activity.startActivity(answer);
        return true;
    }

    /**
     * Hands a Meipai answer carried by the intent to the handler; false when there is none.
     */
    public boolean handleIntent(Intent intent, IMeipaiAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(KEY_ERR_CODE)) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra(KEY_ERR_CODE, 0);
        response.transaction = intent.getStringExtra(KEY_TRANSACTION);
        handler.onResponse(response);
        return true;
    }
}
