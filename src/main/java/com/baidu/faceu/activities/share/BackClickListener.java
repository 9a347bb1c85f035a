/*
 * Handles the share screen's back button: it logs an analytics event labelled back, then finishes
 * the owning NewShareActivity.
 */
package com.baidu.faceu.activities.share;

import android.view.View;

import com.baidu.faceu.analytics.Analytics;

class BackClickListener implements View.OnClickListener {

    final NewShareActivity activity;

    BackClickListener(NewShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(activity, "EventReturnSaveVideoShare", "back");
        activity.finish();
    }
}
