/*
 * When the author avatar is clicked, logs an analytics event and opens the MyWorkFragment screen
 * using an intent from PDManager. The intent carries request type 1 and the current work.
 */
package com.baidu.faceu.fragments;

import android.content.Intent;
import android.view.View;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.android.toolkit.pdm.PDManager;

class MyWorkHomepageClickListener implements View.OnClickListener {
	final MyWorkShowFragment fragment;
	
	MyWorkHomepageClickListener(MyWorkShowFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Analytics.onEvent(fragment.getContext(),"EventProductionCreaterHomepage","show");
		
		Intent intent = PDManager.getIntent(MyWorkFragment.class);
		intent.putExtra("my_work_request_type", 1);
		intent.putExtra("mywork", fragment.work);
		fragment.startActivity(intent);
	}
}
