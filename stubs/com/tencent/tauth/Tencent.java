package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's entry point (com.tencent.tauth.Tencent) and the QQ app behind it: a
 * share to QQ or QZone is taken, kept (getLastShare, for tests) and answered with success through
 * the caller's IUiListener on the main thread. No QQ activity is started, so no activity result
 * is the SDK's.
 */
public class Tencent {
    /** Where the last share went. */
    public static final int TARGET_QQ = 1;
    public static final int TARGET_QZONE = 2;

    private static Bundle sLastShare;
    private static int sLastTarget;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static synchronized Bundle getLastShare() {
        return sLastShare;
    }

    public static synchronized int getLastTarget() {
        return sLastTarget;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(TARGET_QQ, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(TARGET_QZONE, params, listener);
    }

    /**
     * Returns false: the stand-in starts no activity, so no result belongs to it.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }

    private void share(int target, Bundle params, final IUiListener listener) {
        synchronized (Tencent.class) {
            sLastShare = new Bundle(params);
            sLastTarget = target;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = new JSONObject();
                try {
                    answer.put("ret", 0);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onComplete(answer);
            }
        });
    }
}
