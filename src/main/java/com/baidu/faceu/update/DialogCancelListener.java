/*
 * Only logs cancellation of the download dialog. Cancelling also dismisses the dialog, so the
 * receiver cleanup happens in the dismiss listener.
 */
package com.baidu.faceu.update;

import android.content.DialogInterface;

import com.baidu.faceu.util.Logger;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final UpdateManager manager;
    DialogCancelListener(UpdateManager manager) {
        this.manager=manager;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
    	Logger.info(UpdateManager.TAG, "onCancel");
    }
}
