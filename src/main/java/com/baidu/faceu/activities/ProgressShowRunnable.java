/*
 * Wraps progressHud.show() as a Runnable so the call can be posted, for example to the UI thread.
 */
package com.baidu.faceu.activities;

class ProgressShowRunnable implements Runnable {
	final SaveAndReleaseActivity activity;
	ProgressShowRunnable(SaveAndReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.progressHud.show();
	}
}
