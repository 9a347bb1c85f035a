/*
 * Answers the mobile-data prompt shown before video playback. Confirming records permission in
 * AppState, so later play requests skip the prompt, and then starts playback. Both answers close
 * the dialog.
 */
package com.baidu.faceu.fragments;

import com.baidu.faceu.dialog.DeleteDialog;
import com.baidu.faceu.util.AppState;

class MobileDataDialogListener implements DeleteDialog.DeleteCallback {
	final MyWorkShowFragment fragment;
	
	MobileDataDialogListener(MyWorkShowFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onConfirm() {
		AppState.mobileDataAllowed = true;
		fragment.togglePlayback();
		fragment.mobileDataDialog.dismiss();
	}
	
	@Override
	public void onCancel() {
		fragment.mobileDataDialog.dismiss();
	}
}
