/*
 * Runnable that submits the user-info form: it reads the typed name, the current session uid and a
 * saved file of the profile bitmap, then caches the icon and saves the info through
 * UserInfoManager. An empty name stops the save and posts a toast to the UI thread instead.
 */
package com.baidu.faceu.activities;

import android.text.TextUtils;

import com.baidu.faceu.util.Logger;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.userinfo.UserInfoManager;

class SubmitUserInfoTask implements Runnable {
	final CompleteUserInfoActivity activity;
	
	SubmitUserInfoTask(CompleteUserInfoActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		String username = activity.nameEdit.getText().toString();
		String userid = SapiAccountManager.getInstance().getSession().uid;
		// The file save runs before the name check, so it happens even when the submit is
		// rejected.
		String filepath = activity.saveBitmapToFile();
		
		Logger.info(CompleteUserInfoActivity.TAG, "username : " + username + ", userid : " + userid + " filepath : " + filepath);
		
		if (TextUtils.isEmpty(username) || username.length() <= 0) {
			activity.runOnUiThread(new EmptyUsernameToastTask(this));
			return;
		} 
		
		// save profile pic and username
		UserInfoManager.getInstance().setCachedIcon(userid, activity.profileBitmap);
		UserInfoManager.getInstance().saveUserInfo(userid, filepath, username, activity.sex);
		Logger.info(CompleteUserInfoActivity.TAG, "submit user info with pro pic and update");
	}
}
