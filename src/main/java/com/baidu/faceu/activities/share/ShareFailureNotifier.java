/*
 * Runnable that shows the share-failure string resource as a toast on the countdown task's
 * activity; ShareCountdownTask runs it through runOnUiThread once it stops polling.
 */
package com.baidu.faceu.activities.share;

import com.baidu.faceu.R;
import com.baidu.faceu.util.ToastUtil;

class ShareFailureNotifier implements Runnable {
    final ShareCountdownTask countdownTask;

    ShareFailureNotifier(ShareCountdownTask countdownTask) {
        this.countdownTask = countdownTask;
    }

    @Override
    public void run() {
        ToastUtil.showToast(countdownTask.activity, R.string.str_share_failure);
    }
}
