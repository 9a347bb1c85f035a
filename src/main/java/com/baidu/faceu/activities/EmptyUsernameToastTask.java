/*
 * Posted to the UI thread by SubmitUserInfoTask when the username is empty, so the empty-username
 * toast shows on the submitting activity.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.R;
import com.baidu.faceu.util.ToastUtil;

class EmptyUsernameToastTask implements Runnable {
	final SubmitUserInfoTask submitTask;
	
	EmptyUsernameToastTask(SubmitUserInfoTask submitTask) {
		this.submitTask = submitTask;
	}
	
	public void run() {
		ToastUtil.showToast(submitTask.activity, R.string.str_username_empty);
	}
}
