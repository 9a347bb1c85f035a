/*
 * A polling step built around activity.handler. Each run below the limit reposts
 * activity.progressRunnable after one second. Once unusedCounter exceeds ten, it resets the
 * counter, marks the default channel, stops the polling, shows the image and toasts a failure.
 */
package com.baidu.faceu.activities.share;

class ShareCountdownTask implements Runnable {
    final ShareActivity activity;

    ShareCountdownTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With the counter starting at 0, runs one to eleven increment it to 11, and the twelfth
        // run takes this branch.
        if (activity.unusedCounter > 10) {
            activity.unusedCounter = 0;
            activity.isDefaultChannel = true;
            activity.handler.removeCallbacks(activity.progressRunnable);
            activity.showImageOnUi();
            // The toast is wrapped in ShareFailureNotifier and run through runOnUiThread.
            activity.runOnUiThread(new ShareFailureNotifier(this));
        } else {
            activity.unusedCounter++;
            activity.handler.postDelayed(activity.progressRunnable, 1 * 1000);
        }
    }
}
