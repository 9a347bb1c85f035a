/*
 * Error callback for the IErrrorCallback SDK interface: it shows the SDK's error message as a
 * toast on the application context, prefixed with "sendError --->".
 */
package com.baidu.faceu.activities.share;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.util.ToastUtil;
import com.meitu.meipaimv.sdk.openapi.IErrrorCallback;

class ShareErrorCallback implements IErrrorCallback {
    final NewShareActivity activity;

    ShareErrorCallback(NewShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void errorCall(String errorMsg) {
        ToastUtil.showToast(MyApplication.getContext(), "sendError ---> " + errorMsg);
    }
}
