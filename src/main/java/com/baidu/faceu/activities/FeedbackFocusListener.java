/*
 * Manages the hint of the feedback content field when focus changes. A field that already has text
 * keeps both its text and its hint as they are.
 */
package com.baidu.faceu.activities;

import android.view.View;

import com.baidu.faceu.R;
import com.baidu.faceu.util.Logger;

class FeedbackFocusListener implements View.OnFocusChangeListener {
	final UserFeedBackActivity activity;
	FeedbackFocusListener(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
			if (activity.contentEdit.getText().length() <= 0) {
				Logger.info(UserFeedBackActivity.TAG, "mIsFirstIn : " + activity.initialized);
				// Once a click or a phone-field focus has cleared initialized, the hint stays
				// blank; until then the default prompt is kept.
				if (!activity.initialized) {
					activity.contentEdit.setHint("");
				} else {
					activity.contentEdit.setHint(R.string.str_feedback_default);
				}
			}
		} else {
			if (activity.contentEdit.getText().length() <= 0) {
				activity.contentEdit.setHint(R.string.str_feedback_default);
			}
		}
	}
	
}
