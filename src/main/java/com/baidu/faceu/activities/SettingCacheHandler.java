/*
 * Updates SettingActivity's cache views on the handler's thread. Worker tasks store the values on
 * the activity before posting a code: SettingCacheSizeTask sends 10000 after measuring, and
 * CacheSizeCalculator sends 10001 after deleting.
 */
package com.baidu.faceu.activities;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.faceu.R;

class SettingCacheHandler extends Handler {
	final SettingActivity activity;
	SettingCacheHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// cache size computed
		case 10000:
			// An empty cache greys out and disables the clean button.
			if (activity.otherCacheSize == 0) {
				activity.cleanButton.setBackgroundResource(R.drawable.btn_not_clean);
				activity.cleanButton.setTextColor(Color.GRAY);
				activity.cleanButton.setClickable(false);
			} else {
				activity.cleanButton.setBackgroundResource(R.drawable.btn_clean);
				activity.cleanButton.setTextColor(Color.BLACK);
				activity.cleanButton.setClickable(true);
			}
			activity.cacheSizeText.setText(activity.cacheTag);
			break;
		// cache cleared
		case 10001:
			// After clearing, the button is disabled whatever size was measured again, while the
			// label still shows that measured text.
			activity.cacheSizeText.setText(activity.cacheTag);
			activity.cleanButton.setBackgroundResource(R.drawable.btn_not_clean);
			activity.cleanButton.setTextColor(Color.GRAY);
			activity.cleanButton.setClickable(false);
			// A duration of 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(activity, "缓存已清除", 0).show();
			break;
		default:
			break;
		}
	}
	
}
