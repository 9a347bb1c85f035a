/*
 * Opens FaceListAddActivity for the work shown in MyWorkShowFragment. It passes a new material
 * entry whose only set field is materialurl, taken from the work's thumbnail URL, plus a "from"
 * extra of 1.
 */
package com.baidu.faceu.fragments;

import android.content.Intent;
import android.view.View;

import com.baidu.faceu.activities.FaceListAddActivity;
import com.baidu.faceu.data.entity.MaterialStarEntity;

class MyWorkAddClickListener implements View.OnClickListener {
	final MyWorkShowFragment fragment;
	
	MyWorkAddClickListener(MyWorkShowFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		MaterialStarEntity entity = new MaterialStarEntity();
		entity.materialurl = fragment.work.thumbnailurl;
				
		Intent intent = new Intent(fragment.mActivity, FaceListAddActivity.class);
		intent.putExtra("material_star", entity);
		intent.putExtra("from", 1);
		fragment.startActivity(intent);
	}
}
