/*
 * Sets the saved avatar bitmap on the personal-center avatar view. AvatarSaveTask posts it through
 * runOnUiThread because Android views are UI-thread only.
 */
package com.baidu.faceu.activities;

import android.graphics.Bitmap;

class AvatarImageUpdater implements Runnable {
	final AvatarSaveTask parent;
	private final Bitmap bitmap;
	AvatarImageUpdater(AvatarSaveTask parent, Bitmap bitmap) {
		this.parent = parent;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		parent.activity.avatarView.setImageBitmap(bitmap);
	}
	
}
