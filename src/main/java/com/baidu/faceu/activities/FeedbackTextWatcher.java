/*
 * Switches the submit button's background as the feedback text changes. Text with at least one
 * character gets the active drawable, and an empty field gets the not-clickable drawable.
 */
package com.baidu.faceu.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.faceu.R;

class FeedbackTextWatcher implements TextWatcher {
	final UserFeedBackActivity activity;
	FeedbackTextWatcher(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Only the look changes here; the button's clickable state is not touched.
		if (s.length() > 0) {
			activity.submitButton
					.setBackgroundResource(R.drawable.btn_advice_submit);
		} else {
			activity.submitButton
					.setBackgroundResource(R.drawable.button_submit_not_click);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
}
