/*
 * Applies queried user info to the personal center views, but only if an account is still logged
 * in at the moment it runs.
 */
package com.baidu.faceu.activities;

import android.graphics.Bitmap;

import com.baidu.userinfo.UserInfoManager;
import com.baidu.sapi2.SapiAccountManager;

class PersonalCenterLoginUiUpdater implements Runnable {
	final PersonalCenterAvatarCallback parent;
	private final String userName;
	private final Bitmap aBitmap;
	PersonalCenterLoginUiUpdater(PersonalCenterAvatarCallback parent, String userName, Bitmap aBitmap) {
		this.parent = parent;
		this.userName = userName;
		this.aBitmap = aBitmap;
	}

	@Override
	public void run() {
		if (SapiAccountManager.getInstance().isLogin()) {
			if (null != userName) {
				parent.activity.nickNameText.setText(userName);
			} else {
				// A null nickname leaves the label unchanged and calls ensureUserInfoCompleted
				// instead.
				UserInfoManager.getInstance().ensureUserInfoCompleted();
			}
			// A null bitmap keeps the current avatar.
			if (null != aBitmap) {
				parent.activity.avatarView.setImageBitmap(aBitmap);
			}
		}
	}
	
}
