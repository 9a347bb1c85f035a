/*
 * Saves a chosen avatar image as the user's icon. It decodes the Uri, crops it when asked, and
 * caches the bitmap under the session uid. It then writes the bitmap as a JPEG, records that path,
 * and shows it through AvatarImageUpdater on the UI thread.
 */
package com.baidu.faceu.activities;

import android.graphics.Bitmap;
import android.net.Uri;

import com.baidu.faceu.util.BitmapDecoder;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.widget.TouchImageView;
import com.baidu.userinfo.UserInfoManager;
import com.baidu.sapi2.SapiAccountManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class AvatarSaveTask implements Runnable {
	final PersonalCenterActivity activity;
	private final boolean crop;
	private final Uri uri;
	AvatarSaveTask(PersonalCenterActivity activity, Uri uri, boolean crop) {
		this.activity = activity;
		this.uri = uri;
		this.crop = crop;
	}

	@Override
	public void run() {
		Bitmap sourceImage = BitmapDecoder.decodeUri(uri, 200);
		if (crop) {
			sourceImage = TouchImageView.cropBitmap(sourceImage);
		}
		
		// A null bitmap skips caching, the file and the view update.
		if (sourceImage != null) {
			Logger.debug("userinfo", "bitmap not null");
			String uid = SapiAccountManager.getInstance().getSession().uid;
			UserInfoManager.getInstance().setCachedIcon(uid, sourceImage);
			FileOutputStream out = null;

			try {
				String imagePath = UserInfoManager.createPicFilePath(uid);
					out = new FileOutputStream(new File(imagePath));
					sourceImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
					// The path is recorded only after the JPEG is written. If opening the file
					// fails, the icon cached above stays set, but the path and the view are
					// unchanged.
					UserInfoManager.getInstance().setUserIcon(uid, imagePath);
					AvatarImageUpdater avatarImageUpdater = new AvatarImageUpdater(this, sourceImage);
				activity.runOnUiThread(avatarImageUpdater);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
