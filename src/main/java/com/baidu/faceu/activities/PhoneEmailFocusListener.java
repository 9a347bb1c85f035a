/*
 * Manages the phone/email field's hint. Gaining focus blanks it and clears the shared initialized
 * flag, the same as a click does.
 */
package com.baidu.faceu.activities;

import android.view.View;

import com.baidu.faceu.R;
import com.baidu.faceu.util.Logger;

class PhoneEmailFocusListener implements View.OnFocusChangeListener {
	final UserFeedBackActivity activity;
	PhoneEmailFocusListener(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
			if (activity.initialized) {
				activity.initialized = false;
			}
			Logger.info(UserFeedBackActivity.TAG, " mETPhoneEmail " + " setOnFocusChangeListener mIsFirstIn : "
					+ activity.initialized);
			activity.phoneEdit.setHint("");
		} else {
			// On focus loss the default prompt comes back only if the field is empty; typed text
			// leaves the hint alone.
			if (activity.phoneEdit.getText().length() <= 0) {
				activity.phoneEdit.setHint(R.string.str_defalut_phone_email);
			}
		}
	}
	
}
