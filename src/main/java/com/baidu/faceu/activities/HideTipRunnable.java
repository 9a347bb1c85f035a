package com.baidu.faceu.activities;

import android.view.View;

/**
 * Hide delay
 */
class HideTipRunnable implements Runnable {
    final MainActivity activity;

    /**
     * Wrapper for hiding task
     * @param activity parent activity
     */
    HideTipRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // GONE means the tip layout takes no space while it is hidden.
        activity.tipLayout.setVisibility(View.GONE);
    }

}
