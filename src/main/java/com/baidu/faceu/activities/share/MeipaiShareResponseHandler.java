/*
 * Turns a Meipai SDK share response into a broadcast whose action tells listeners whether the
 * share succeeded, was cancelled or failed. Failures also show an error toast. Responses reach it
 * through the handleIntent calls in NewShareActivity, which pass this handler in.
 */
package com.baidu.faceu.activities.share;

import android.content.Intent;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.util.ToastUtil;
import com.meitu.meipaimv.sdk.modelbase.BaseResponse;
import com.meitu.meipaimv.sdk.openapi.IMeipaiAPIEventHandler;

class MeipaiShareResponseHandler implements IMeipaiAPIEventHandler {
    final NewShareActivity activity;

    MeipaiShareResponseHandler(NewShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseResponse response) {
        // Handle the result
        switch (response.errCode) {
            // Code 0 is treated as success and only broadcasts actionMeipaiSuccess.
            case 0: {
                final Intent successIntent = new Intent(NewShareActivity.actionMeipaiSuccess);
                activity.sendBroadcast(successIntent);
                break;
            }
            // Code -2 broadcasts the cancel action, with no toast.
            case -2: {
                Intent successIntent = new Intent(NewShareActivity.actionMeipaiCancel);
                activity.sendBroadcast(successIntent);
                break;
            }
            // Codes -3, -4 and -5 all take this same path: broadcast actionMeipaiFail, then toast
            // the share error string through the application context. Any other code matches no
            // case and is ignored.
            case -3: {
                final Intent errorIntent = new Intent(NewShareActivity.actionMeipaiFail);
                activity.sendBroadcast(errorIntent);
                ToastUtil.showToast(MyApplication.getContext(), MyApplication.getContext().getString(R.string.str_meipai_share_error));
                break;
            }
            case -4: {
                final Intent errorIntent = new Intent(NewShareActivity.actionMeipaiFail);
                activity.sendBroadcast(errorIntent);
                ToastUtil.showToast(MyApplication.getContext(), MyApplication.getContext().getString(R.string.str_meipai_share_error));
                break;
            }
            case -5: {
                final Intent errorIntent = new Intent(NewShareActivity.actionMeipaiFail);
                activity.sendBroadcast(errorIntent);
                ToastUtil.showToast(MyApplication.getContext(), MyApplication.getContext().getString(R.string.str_meipai_share_error));
                break;
            }
        }

    }
}
