/*
 * Confirm handler for the camera crop screen. It saves the cropped bitmap to a fixed file in the
 * camera save directory, reloads it at reduced size, and returns the path and a share flag to the
 * caller. In the personal-profile flow it returns at once; otherwise it first needs a detected
 * face, and if none is found it opens the tip screen and stays open.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.baidu.faceu.util.BitmapDecoder;
import com.baidu.faceu.util.FaceChecker;
import com.baidu.faceu.util.FileUtil;
import com.example.myapp.FaceData;

import java.io.File;

class ConfirmClickListener implements View.OnClickListener {
	final FaceListCameraConfirmActivity activity;
	
	ConfirmClickListener(FaceListCameraConfirmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Bitmap temp = activity.imageView.getCroppedBitmap();
		// When the crop is null, nothing happens and the screen stays open.
		if (temp != null) {
			// Every confirm reuses the same file name, so each save overwrites the previous crop.
			String filepath = FaceListCameraActivity.SAVE_DIR + "abcde.jpg";
			FileUtil.saveBitmap(temp, filepath);
			
			// This reduced bitmap, bounded by the 400 argument, is used only for face detection;
			// the caller gets the full saved file.
			Bitmap finalBitmap = BitmapDecoder.decode(new File(filepath), 400);
			// 若是个人中心的上传图片，不做人脸检测
			if (activity.fromPersonal) {
				// The share choice travels as the string "1" or "0" under camera_cut_file_share,
				// next to the file path.
				String isShare = activity.checkBox.isChecked() ? "1" : "0"; 
				Intent intent = new Intent();
				intent.putExtra("camera_cut_file", filepath);
				intent.putExtra("camera_cut_file_share", isShare);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			} else {
				if (FaceChecker.hasFace(new FaceData(finalBitmap))) {
					String isShare = activity.checkBox.isChecked() ? "1" : "0";  
					Intent intent = new Intent();  
					intent.putExtra("camera_cut_file", filepath);
					intent.putExtra("camera_cut_file_share", isShare);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				} else {
					// With no face, no result is set and this screen is not finished, so the user
					// can retry after reading the tip.
					Intent intent = new Intent(activity, FaceListCameraTipActivity.class);
					activity.startActivity(intent);
				}
			}
		}
	}
}
