/*
 * Item click callback that FaceShowFragment registers on its FaceShowAdapter; it keeps the
 * fragment reference, and both callbacks have empty bodies, so taps and long presses do nothing
 * here.
 */
package com.baidu.faceu.fragments;

import android.view.View;

import com.baidu.faceu.data.adapter.BaseItemAdapter;

class AdapterClickListener implements BaseItemAdapter.OnItemClickListener {

		final FaceShowFragment mFragment;
    	
    AdapterClickListener(FaceShowFragment fragment) {
        mFragment = fragment;
    }

    @Override    
	public void onItemLongClick(View view, int position) {
		
	}

    @Override    
	public void onItemClick(View view, int position) {
		
		}
}
