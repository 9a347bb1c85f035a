/*
 * Cancel handler for the photo confirm screen: reports RESULT_CANCELED with no data to the caller,
 * then closes the screen.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final FaceListCameraConfirmActivity activity;
	
	CancelClickListener(FaceListCameraConfirmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The result has to be set before finish so that the caller receives it.
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
