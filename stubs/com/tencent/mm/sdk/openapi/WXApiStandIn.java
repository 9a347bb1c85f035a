package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Stand-in for the WeChat app behind the WeChat SDK's IWXAPI: it takes share requests, keeps the
 * last one (getLastRequest, for tests) and answers each with success the way WeChat does, by
 * starting the app's wxapi.WXEntryActivity with the response in the extras.
 */
public class WXApiStandIn implements IWXAPI {
    private static BaseReq sLastRequest;

    private final Context mContext;

    WXApiStandIn(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized BaseReq getLastRequest() {
        return sLastRequest;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Only share requests pass here, whereas the real API also sends other kinds, such as
        // SendAuth.Req for sign-in.
        if (!(req instanceof SendMessageToWX.Req)) {
            return false;
        }
        synchronized (WXApiStandIn.class) {
            sLastRequest = req;
        }
        // This stub answers ERR_OK at once, whereas in WeChat the user may cancel, which gives
        // ERR_USER_CANCEL.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = req.transaction;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String packageName = mContext.getPackageName();
        Intent answer = new Intent().setClassName(packageName, packageName + ".wxapi.WXEntryActivity")
                .putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(answer);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        BaseResp resp;
        switch (BaseResp.typeOf(extras)) {
            case SendAuth.TYPE:
                resp = new SendAuth.Resp();
                break;
            case SendMessageToWX.TYPE:
                resp = new SendMessageToWX.Resp();
                break;
            default:
                return false;
        }
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }
}
