/*
 * Shows a short toast telling whether a face was found, with detected choosing the message. It
 * uses the application context, and like any Toast it must run on a thread with a Looper, such as
 * the UI thread.
 */
package com.baidu.faceu.activities;

import android.widget.Toast;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;

class FaceCheckResultToast implements Runnable {
	final AddFaceCheckActivity.FaceDetectHandler callback;
	private final boolean detected;
	FaceCheckResultToast(AddFaceCheckActivity.FaceDetectHandler callback, boolean detected){
		this.callback = callback;
		this.detected = detected;
	}

	@Override
	public void run() {
		if (detected) {
			Toast.makeText(MyApplication.getContext(),
					R.string.str_face_detected, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(MyApplication.getContext(),
					R.string.str_face_undetected, Toast.LENGTH_SHORT).show();
		}
	}

}
