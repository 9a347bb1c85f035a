package com.baidu.faceu.activities;

import com.baidu.faceu.widget.HorizontalListView;

/**
 * Scroll listener for material list
 */
class HorizontalScrollListener implements HorizontalListView.ScrollStateListener {
    final MainActivity activity;

    /**
     * Tip will be hidden on scroll
     * @param activity parent activity
     */
    HorizontalScrollListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollEnd(final HorizontalListView.ScrollStateListener.ScrollState state) {
        // Any end state hides the tip, because the tip was placed next to an item view that may
        // have moved.
        activity.hideTip();
    }

}
