/*
 * Handles the clear-cache confirmation dialog. Confirming shows a deleting label and moves the
 * deletion to a new thread running CacheSizeCalculator, which keeps the file work off the UI
 * thread. Cancelling only closes the dialog.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.R;
import com.baidu.faceu.dialog.ConfirmDialog;

class ClearCacheConfirmListener implements ConfirmDialog.Callback {
	final SettingActivity activity;
	ClearCacheConfirmListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.confirmDialog.dismiss();
		activity.cacheSizeText.setText(activity.getApplicationContext()
				.getResources()
				.getString(R.string.str_deleting));

		new Thread(new CacheSizeCalculator(this)).start();
	}

	@Override
	public void onCancel() {
		activity.confirmDialog.dismiss();
	}
	
}
