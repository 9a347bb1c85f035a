/*
 * UI-thread step of LoadPhotoTask: shows the loaded bitmap in the activity's profile picture view,
 * reached through the load task's activity field.
 */
package com.baidu.faceu.activities;

import android.graphics.Bitmap;

class SetAvatarBitmapTask implements Runnable {
	final LoadPhotoTask loadTask;
	private final Bitmap bitmap;
	
	SetAvatarBitmapTask(LoadPhotoTask task, Bitmap bitmap) {
		loadTask = task;
		this.bitmap = bitmap;
	}
	
	public void run() {
		loadTask.activity.profilePic.setImageBitmap(bitmap);
	}
}
