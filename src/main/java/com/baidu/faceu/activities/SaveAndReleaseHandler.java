/*
 * Turns message 10000 into a hard-coded save-failure toast on the handler's thread and ignores
 * other codes. The upload callbacks post this same code to timeoutHandler.
 */
package com.baidu.faceu.activities;

import android.os.Handler;
import android.os.Message;

import com.baidu.faceu.util.ToastUtil;

class SaveAndReleaseHandler extends Handler {
	final SaveAndReleaseActivity activity;
	SaveAndReleaseHandler(SaveAndReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// upload failed or timed out
		case 10000:
			ToastUtil.showToast(activity, "保存失败，请重试");
			break;
		default:
			break;
		}
	}
	
}
