/*
 * Starts the download for the chosen update with defaultPath, which is null, as the location, then
 * opens the progress dialog. showUpdateDialog set forceUpdate before this button existed, so the
 * progress dialog gets the same forced or optional behaviour.
 */
package com.baidu.faceu.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;
    private final ClientUpdateInfo info;
    private final Activity activity;
    private final Handler handler;
    UpdateConfirmListener(UpdateManager manager, ClientUpdateInfo info, Activity activity, Handler handler) {
        this.manager=manager;
        this.info=info;
        this.activity=activity;
        this.handler=handler;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 下载
        manager.updater.startDownload(info, null, UpdateManager.defaultPath);
        manager.showDownloadDialog(activity, handler, manager.forceUpdate);
    }
}
