/*
 * Recording progress tick, reposted every 1000 ms. It shows recordDuration on the progress bar;
 * once the count passes 20 it resets the bar, stops reposting and calls stopRecording.
 */
package com.baidu.faceu.activities;

class RecordTimerRunnable implements Runnable {
    final MainActivity activity;

    RecordTimerRunnable(final MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (activity.recordDuration > 20) {
            activity.recordDuration = 0;
            activity.recordProgressBar.setProgress(0);
            activity.uiHandler.removeCallbacks(activity.recordTimerRunnable);
            activity.stopRecording();
        } else {
            activity.recordProgressBar.setProgress(activity.recordDuration);
            activity.uiHandler.postDelayed(activity.recordTimerRunnable, 1000);
        }
        // The increment runs in both branches, so recordDuration is left at 1 after a stop.
        activity.recordDuration++;
    }

}
