/*
 * HTTP response listener for PersonalCenterActivity; its success and error handlers both do
 * nothing with the result.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.request.base.HttpResponseListener;

class PersonalCenterRequestListener implements HttpResponseListener {
	final PersonalCenterActivity activity;
	PersonalCenterRequestListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(final String aResult) {
	}

	@Override
	public void onError(final com.android.volley.VolleyError aError) {
	}
	
}
