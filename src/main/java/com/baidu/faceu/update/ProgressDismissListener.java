/*
 * Unregisters the progress receiver that showDownloadDialog registered on the same activity. It
 * runs whenever the dialog closes, whether by a button, by cancellation or by a broadcast handled
 * in ProgressReceiver.
 */
package com.baidu.faceu.update;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.faceu.util.Logger;

class ProgressDismissListener  implements DialogInterface.OnDismissListener { 
		final UpdateManager manager;
		private final Activity activity;
		private final UpdateManager.ProgressReceiver receiver;
        ProgressDismissListener(UpdateManager manager, Activity activity, UpdateManager.ProgressReceiver receiver) {
            this.manager=manager;
            this.activity=activity;
            this.receiver=receiver;
        }

	    @Override
	    public void onDismiss(final DialogInterface dialog) {
	        Logger.info(UpdateManager.TAG, "onDismiss");
	        activity.unregisterReceiver(receiver);
	    }
    }
