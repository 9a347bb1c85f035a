package com.baidu.faceu.activities;

import android.view.View;

/**
 * Finish result click
 */
class FinishClickListener implements View.OnClickListener {
    final ImageShowActivity activity;

    /**
     * Click for close
     *
     * @param activity parent activity
     */
    FinishClickListener(final ImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Any click on the attached view closes the image screen.
        activity.finish();
    }
}
