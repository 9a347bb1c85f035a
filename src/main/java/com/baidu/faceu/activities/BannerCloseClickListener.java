/*
 * Close-button handler for the home tip banner: logs a close analytics event, then finishes the
 * activity without opening any other screen.
 */
package com.baidu.faceu.activities;

import android.view.View;

import com.baidu.faceu.analytics.Analytics;

class BannerCloseClickListener implements View.OnClickListener {
	final HomeTipActivity activity;
	
	BannerCloseClickListener(HomeTipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Analytics.onEvent(activity, "EventHomePageBannerClose",
				"close");
		activity.finish();
	}
}
