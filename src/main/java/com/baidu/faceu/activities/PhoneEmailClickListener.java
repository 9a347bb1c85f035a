/*
 * Clicking the phone/email field clears the shared initialized flag and blanks this field's hint.
 * Once the flag is cleared, the feedback content field also keeps a blank hint when it gets focus.
 */
package com.baidu.faceu.activities;

import android.view.View;

import com.baidu.faceu.util.Logger;

class PhoneEmailClickListener implements View.OnClickListener {
	final UserFeedBackActivity activity;
	PhoneEmailClickListener(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (activity.initialized) {
			activity.initialized = false;
		}
		Logger.info(UserFeedBackActivity.TAG, " mETPhoneEmail on click mIsFirstIn : "
				+ activity.initialized);
		activity.phoneEdit.setHint("");
	}
	
}
