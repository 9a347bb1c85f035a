/*
 * Wraps progressHud.dismiss() as a Runnable so the call can be posted, for example to the UI
 * thread.
 */
package com.baidu.faceu.activities;

class ProgressDismissRunnable implements Runnable {
	final SaveAndReleaseActivity activity;
	ProgressDismissRunnable(SaveAndReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressHud.dismiss();
	}
}
