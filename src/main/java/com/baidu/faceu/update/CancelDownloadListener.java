/*
 * Cancels the current download only after a status broadcast has recorded its id. While downloadId
 * is still -1, the click cancels nothing.
 */
package com.baidu.faceu.update;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
	final UpdateManager manager;
    CancelDownloadListener(UpdateManager manager) {
        this.manager=manager;
    }
    @Override
        public void onClick(DialogInterface dialog, int which) {
        if (manager.downloadId != -1) // 取消下载
            manager.updater.cancelDownload(manager.downloadId);
        }
}
