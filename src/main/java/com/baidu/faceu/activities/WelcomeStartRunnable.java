/*
 * When run, it logs and calls WelcomeActivity.startMain, which lets the move to the main screen be
 * posted or delayed.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.util.Logger;

class WelcomeStartRunnable implements Runnable{
	final WelcomeActivity activity;
	WelcomeStartRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Logger.debug(WelcomeActivity.TAG, "welcome run");
		activity.startMain();
	}
}
