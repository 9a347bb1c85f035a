/*
 * Broadcast receiver for the face-add screen that waits for the AddMaterialFinish action. When it
 * arrives while the activity's isUsed flag is set, it shows a failure toast if the broadcast
 * reports one, then opens the main screen and finishes.
 */
package com.baidu.faceu.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.faceu.R;
import com.baidu.faceu.util.ToastUtil;

class FaceAddFinishReceiver extends BroadcastReceiver {
	final FaceListAddActivity activity;
	
	FaceAddFinishReceiver(FaceListAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents with no action are ignored, which also keeps the equals call off a null action.
		if (intent != null && intent.getAction() != null) {
			if (intent.getAction().equals("AddMaterialFinish") && activity.isUsed) {
				// A missing isAddUserMaterialFailure extra defaults to false and counts as
				// success.
				if (intent.getBooleanExtra("isAddUserMaterialFailure", false)) {
					ToastUtil.showToast(activity, R.string.str_add_user_material_failure);
				}
				
				Intent toMain = new Intent(activity, MainActivity.class);
				activity.startActivity(toMain);
				activity.finish();
            }
            
		}
	}
}
