/*
 * Background job that decodes a picked image URI at a bounded size, crops it to a circle when
 * asked, stores it as the activity's profile bitmap, and hands it to SetAvatarBitmapTask on the UI
 * thread.
 */
package com.baidu.faceu.activities;

import android.graphics.Bitmap;
import android.net.Uri;

import com.baidu.faceu.util.BitmapDecoder;
import com.baidu.faceu.widget.TouchImageView;

class LoadPhotoTask implements Runnable {
	final CompleteUserInfoActivity activity;
	private final Uri imageUri;
	private final boolean circular;
	
	LoadPhotoTask(CompleteUserInfoActivity activity, Uri uri, boolean circular) {
		this.activity = activity;
		imageUri = uri;
		this.circular = circular;
	}
	
	public void run() {
		Bitmap bitmap = BitmapDecoder.decodeUri(imageUri, 200);
		
		if(circular){
			bitmap = TouchImageView.toCircleBitmap(bitmap);
		}
		activity.profileBitmap = bitmap;
		
		// The view update goes through runOnUiThread because views may only be touched on the main
		// thread.
		activity.runOnUiThread(new SetAvatarBitmapTask(this, bitmap));
	}
}
