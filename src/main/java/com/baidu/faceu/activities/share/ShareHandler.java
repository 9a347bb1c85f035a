/*
 * Handler tied to ShareActivity: a message whose what is 10000 shows a toast asking the user to
 * retry the failed share, and every other message is ignored.
 */
package com.baidu.faceu.activities.share;

import android.os.Handler;
import android.os.Message;

import com.baidu.faceu.util.ToastUtil;

class ShareHandler extends Handler {
    final ShareActivity activity;

    ShareHandler(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10000:
                ToastUtil.showToast(activity, "分享失败，请重试");
                break;
        }

    }
}
