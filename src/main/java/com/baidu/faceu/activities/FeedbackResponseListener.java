/*
 * Handles the reply to a feedback submission. Code 0 counts as success: it shows a
 * received-feedback toast, clears the text and closes the screen. Any other code shows an error
 * toast and keeps the input.
 */
package com.baidu.faceu.activities;

import android.widget.Toast;

import com.baidu.faceu.R;
import com.baidu.faceu.request.FeedbackRequst;
import com.baidu.faceu.util.Logger;

class FeedbackResponseListener implements FeedbackRequst.FeedMyResponse {
	final UserFeedBackActivity activity;
	FeedbackResponseListener(UserFeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String errorMsg) {
		Logger.info("TTTT ", " code is : " + code);
		if (0 == code) {
			Toast.makeText(activity, R.string.str_receive_feedback,
					Toast.LENGTH_SHORT).show();
			activity.contentEdit.setText("");
			activity.finish();
		} else {
			Toast.makeText(activity, R.string.str_devices_submit_error,
					Toast.LENGTH_SHORT).show();
		}
	}
	
}
