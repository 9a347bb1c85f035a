/*
 * Material sync listener for WelcomeActivity; its onSyncFinish does nothing, so a finished sync
 * starts no step here.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.dao.callback.MaterialManager;

class WelcomeDataCallback implements MaterialManager.SyncListener {
	final WelcomeActivity activity;
	WelcomeDataCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSyncFinish() {
	}

}
