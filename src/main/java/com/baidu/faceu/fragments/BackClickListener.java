/*
 * Handles the face list back button: it finishes the fragment's host activity, then records a
 * back-click analytics event.
 */
package com.baidu.faceu.fragments;

import android.view.View;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.MyApplication;

class BackClickListener implements View.OnClickListener {

    final FaceListFragment fragment;

    BackClickListener(FaceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mActivity.finish();
        Analytics.onEvent(MyApplication.getContext(), "EventFaceListBack", "EventClick");
    }
}
