package com.baidu.faceu.activities;

class CheckAudioRunnable implements Runnable {
    final MainActivity activity;
    /**
     * Check audio available
     * @param activity parent activity
     */
    CheckAudioRunnable(final MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // Wraps checkAudioAvailable so it can be posted as a Runnable.
        activity.checkAudioAvailable();
    }

}
