/*
 * Delete-dialog callback for SettingActivity; its confirm and cancel handlers both do nothing.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.dialog.DeleteDialog;

class EmptyDialogCallback implements DeleteDialog.DeleteCallback {
	final SettingActivity activity;
	EmptyDialogCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {

	}

	@Override
	public void onCancel() {

	}
	
}
