/*
 * Runs on the posting handler's thread and decides whether an update exists. A status that parses
 * to 1 opens the manager's update dialog; any other status shows a latest-version toast, but only
 * when showToast is set.
 */
package com.baidu.faceu.update;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;

class UpdateCheckTask implements Runnable {
    final UpdateCallback callback;
    private final ClientUpdateInfo info;
    private final Activity activity;
    private final Handler handler;
    private final boolean showToast;
    UpdateCheckTask(UpdateCallback callback, ClientUpdateInfo info, Activity activity, Handler handler, boolean showToast) {
        this.callback=callback;
        this.info=info;
        this.activity=activity;
        this.handler=handler;
        this.showToast=showToast;
    }

    @Override
    public void run() {
        if (info != null) {
            try {
                // A null info does nothing. A non-numeric status makes Integer.valueOf throw, the
                // catch prints it, and neither a dialog nor a toast appears.
                if (!TextUtils.isEmpty(info.mStatus)
                        && Integer.valueOf(info.mStatus) == 1) {
                    // 有新版本
                    callback.manager.showUpdateDialog(activity, handler, info);
                } else if (showToast)
                    Toast.makeText(activity, "已经是最新版本", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
