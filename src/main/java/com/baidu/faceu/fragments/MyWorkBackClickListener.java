/*
 * Closes the host activity of MyWorkShowFragment when the title bar's back button is clicked.
 */
package com.baidu.faceu.fragments;

import android.view.View;

class MyWorkBackClickListener implements View.OnClickListener {
	final MyWorkShowFragment fragment;
	
	MyWorkBackClickListener(MyWorkShowFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.mActivity.finish();
	}
}
