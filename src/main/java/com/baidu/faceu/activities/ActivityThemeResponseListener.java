/*
 * Receives the activity-theme query result for SettingActivity and only logs it; the theme list,
 * the refresh flag and the error text on success are not used here.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.request.QueryActivityThemeRequest;
import com.baidu.faceu.request.QueryActivityThemeResponse;
import com.baidu.faceu.util.Logger;

import java.util.List;

class ActivityThemeResponseListener implements QueryActivityThemeRequest.MyActivityResponse {
	final SettingActivity activity;
	ActivityThemeResponseListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String errorMsg,
			List<QueryActivityThemeResponse.ActivityList> listActivityTheme, boolean refresh) {
		// Logs the fixed text "code", not the numeric code value.
		Logger.info(SettingActivity.TAG, "code");
	}

	@Override
	public void onError(String errorMsg) {
		Logger.info(SettingActivity.TAG, "errorMsg:" + errorMsg);
	}
}
