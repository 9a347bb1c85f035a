/*
 * Reacts to the result of syncing the completed user info; a success closes
 * CompleteUserInfoActivity.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.R;
import com.baidu.faceu.util.ToastUtil;
import com.baidu.userinfo.UserInfoManager;

class CompleteUserInfoCallback implements UserInfoManager.UserInfoSyncCallback {
	final CompleteUserInfoActivity activity;
	CompleteUserInfoCallback(CompleteUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSyncSuccess() {
		activity.dismiss();
	}

	// 1: nickname error, 1062: username exists, 2: profile picture upload failed
	@Override
	public void onSyncError(final int errorCode) {
		// Code 1 closes the screen just like success. Codes 1062 and 2 only show a toast and leave
		// the screen open. Any other code does nothing.
		if (errorCode == 1) {
			activity.dismiss();
		} else if (errorCode == 1062) {
			ToastUtil
					.showToast(activity, R.string.str_username_exist);
		} else if (errorCode == 2) {
			ToastUtil.showToast(activity,
					R.string.str_pro_pic_upload_failure);
		}
	}

}
