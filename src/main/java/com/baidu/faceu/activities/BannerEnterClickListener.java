/*
 * Enter-button handler for the home tip banner: logs a click event, opens the screen for
 * FaceListFragment, and closes the banner.
 */
package com.baidu.faceu.activities;

import android.content.Intent;
import android.view.View;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.android.toolkit.pdm.PDManager;
import com.baidu.faceu.fragments.FaceListFragment;

class BannerEnterClickListener implements View.OnClickListener {
	final HomeTipActivity activity;
	
	BannerEnterClickListener(HomeTipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Analytics.onEvent(activity,
				"EventHomePageBannerClick",
				"enter");
		// PDManager turns the fragment class into an Intent; finishing afterwards takes the banner
		// off the back stack, so Back does not return to it.
		Intent toFaceListIntent = PDManager.getIntent(FaceListFragment.class);
		activity.startActivity(toFaceListIntent);
		activity.finish();
	}
}
