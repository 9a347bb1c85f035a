/*
 * JPEG picture callback for the camera screen: decodes the captured bytes, stops the preview,
 * rotates the image by -90 degrees, saves it through the activity and opens the confirm screen
 * with the saved path.
 */
package com.baidu.faceu.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

class PictureRotateCallback implements android.hardware.Camera.PictureCallback {
	final FaceListCameraActivity activity;
	
	PictureRotateCallback(FaceListCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		if (data != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			
			// previewing is cleared along with stopPreview, so the activity's flag matches the
			// camera state.
			activity.camera.stopPreview();
			activity.previewing = false;
			//进行图像角度的矫正
			Matrix matrix = new Matrix();
			matrix.postRotate(-90);
			// If decoding yields null, nothing is saved; the preview stays stopped and no confirm
			// screen opens.
			if (bitmap != null) {
				Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
				if (bmp != null) {
					// 保存至路径中
					String filepath = activity.saveBitmap(bmp);
					
					FaceListCameraActivity.startConfirm(activity, filepath);
				}
			}
		}
	}
}
