/*
 * Runnable posted to the main-looper handler when a queued material duplicates an existing one; it
 * shows the already-added message as a toast.
 */
package com.baidu.faceu.material;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.util.ToastUtil;

class ShowDuplicateToastRunnable implements Runnable {
  final MaterialUploader.UploadHandler handler;

  ShowDuplicateToastRunnable(MaterialUploader.UploadHandler handler) {
    this.handler = handler;
  }
  @Override
  public void run() {
    ToastUtil.showToast(MyApplication.getContext(),
        MyApplication.getContext().getString(R.string.str_face_already_add));
  }

}
