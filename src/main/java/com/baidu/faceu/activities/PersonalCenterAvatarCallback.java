/*
 * Receives user info query results for PersonalCenterActivity. A success forwards the nickname and
 * avatar to PersonalCenterLoginUiUpdater; errors are dropped.
 */
package com.baidu.faceu.activities;

import android.graphics.Bitmap;

import com.baidu.faceu.util.Logger;
import com.baidu.userinfo.UserInfoManager;

class PersonalCenterAvatarCallback implements UserInfoManager.UserInfoQueryCallback {
	final PersonalCenterActivity activity;
	PersonalCenterAvatarCallback(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	// 查询成功时被调用
	/**
	 * @param aUserName 昵称
	 * @param aBitmap 用户头像的bitmap对象
	 * */
	@Override
	public void onQuerySuccess(final String aUserName, final Bitmap aBitmap) {
		Logger.info(PersonalCenterActivity.TAG, "aUserName : " + aUserName);
		// runOnUiThread runs the updater at once when already on the UI thread and queues it
		// otherwise.
		activity.runOnUiThread(new PersonalCenterLoginUiUpdater(this, aUserName, aBitmap));
	}

	// 查询失败时被调用
	@Override
	public void onQueryError(final int aErrorCode, final String aErrorMessage) {
	}
	
}
