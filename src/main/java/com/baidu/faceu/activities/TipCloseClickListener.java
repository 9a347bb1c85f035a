/*
 * Close handler for the camera tip screen that only finishes it, with no result set.
 */
package com.baidu.faceu.activities;

import android.view.View;

class TipCloseClickListener implements View.OnClickListener {
	final FaceListCameraTipActivity activity;
	
	TipCloseClickListener(FaceListCameraTipActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
