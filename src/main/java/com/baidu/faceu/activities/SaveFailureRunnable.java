/*
 * Reports a failed save: it hides the loading view, shows the save-failure toast and clears
 * releasing.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.R;
import com.baidu.faceu.util.ToastUtil;

class SaveFailureRunnable implements Runnable {
	final SaveAndReleaseActivity activity;
	SaveFailureRunnable(SaveAndReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideLoading();
		ToastUtil.showToast(activity, R.string.str_save_failure);
		activity.releasing =false;
	}
	
}
