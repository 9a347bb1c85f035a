/*
 * Starts the avatar source chosen in the popup menu: either the app's camera screen with
 * KeyFromPerson set, or the system image picker. Each result comes back to PersonalCenterActivity.
 */
package com.baidu.faceu.activities;

import android.content.Intent;

import com.baidu.faceu.widget.MyPopupMenuView;

class PersonalCenterPopupMenuListener implements MyPopupMenuView.MenuCallback {
	final PersonalCenterActivity activity;
	PersonalCenterPopupMenuListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTakePic() {
		// Both paths clear shouldRefreshInfo before leaving the screen, and each result comes back
		// tagged with its request code.
		activity.shouldRefreshInfo = false;
		Intent intent = new Intent(activity, FaceListCameraActivity.class);
		intent.putExtra("KeyFromPerson", true);
		// request code 2: capture image
		activity.startActivityForResult(intent, 2);
	}

	@Override
	public void onPickFromGallery() {
		activity.shouldRefreshInfo = false;
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// request code 1: select image
		activity.startActivityForResult(intent, 1);
	}
	
}
