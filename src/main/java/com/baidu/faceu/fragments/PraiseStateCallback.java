/*
 * Applies the loaded like state to MyWorkShowFragment. A server status of "0" stores work.status
 * "1" and shows ic_love. Any other non-empty status stores "0" and shows ic_love_e, and an empty
 * status changes neither. The count text shows praisenum, or 0 when praisenum is empty, and a null
 * entity leaves everything unchanged.
 */
package com.baidu.faceu.fragments;

import android.text.TextUtils;

import com.baidu.faceu.R;
import com.baidu.faceu.data.entity.PraiseStateEntity;
import com.baidu.faceu.data.repo.PraiseStateApi;

class PraiseStateCallback extends PraiseStateApi.PraiseStateParser {
	final MyWorkShowFragment fragment;
	
	PraiseStateCallback(MyWorkShowFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(Object data) {
		PraiseStateEntity entity = (PraiseStateEntity) data;
		
		if (entity != null) {
			if (!TextUtils.isEmpty(entity.status)) {
				if (entity.status.equals("0")) {
					fragment.work.status = "1";
					fragment.loveIcon.setImageResource(R.drawable.ic_love);
				} else {
					fragment.work.status = "0";
					fragment.loveIcon.setImageResource(R.drawable.ic_love_e);
				}
			}
			
			if (!TextUtils.isEmpty(entity.praisenum)) {
				fragment.loveNumberText.setText(new StringBuilder(entity.praisenum).toString());
			} else {
				fragment.loveNumberText.setText(new StringBuilder().append(0).toString());
			}
		}
	}
}
