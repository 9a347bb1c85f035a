/*
 * Button handler that does nothing itself. The dialog closes on the click, which leaves the
 * download running in the background.
 */
package com.baidu.faceu.update;

import android.content.DialogInterface;

class BackgroundDownloadListener implements DialogInterface.OnClickListener {
	 final UpdateManager manager;
        BackgroundDownloadListener(UpdateManager manager) {
            this.manager=manager;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // do nothing
        }
}
