/*
 * Clicking the feedback content field clears UserFeedBackActivity.initialized for good and blanks
 * the hint now. FeedbackFocusListener later reads that flag and keeps the hint blank.
 */
package com.baidu.faceu.activities;

import android.view.View;

import com.baidu.faceu.util.Logger;

class FeedbackClickListener implements View.OnClickListener {
	final UserFeedBackActivity activity;
	FeedbackClickListener(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (activity.initialized) {
			activity.initialized = false;
		}
		Logger.info(UserFeedBackActivity.TAG, "on click mIsFirstIn : " + activity.initialized);
		activity.contentEdit.setHint("");
	}
	
}
