/*
 * Click handler for the title bar's left text that leaves edit mode in MyWorkFragment: it swaps
 * the title bar back to back button and edit text, turns off the adapter's edit mode, redraws, and
 * logs an analytics event.
 */
package com.baidu.faceu.fragments;

import android.view.View;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.MyApplication;

class CancelEditListener implements View.OnClickListener {
        final MyWorkFragment mFragment;

        CancelEditListener(MyWorkFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Mirror of StartEditListener, which sets these same four views the opposite way.
            mFragment.titlebar.leftText.setVisibility(View.GONE);
            mFragment.titlebar.leftButton.setVisibility(View.VISIBLE);
            mFragment.titlebar.rightText2.setVisibility(View.GONE);
            mFragment.titlebar.rightText.setVisibility(View.VISIBLE);
            mFragment.mWorkAdapter.setEditMode(false);
            mFragment.mWorkAdapter.refreshViews();
            // Request type 3 is the materials list, so it logs the material event; types 1 and 2
            // log the work event.
            if(mFragment.mRequestType == 3)
            	Analytics.onEvent(MyApplication.getContext(), "EventMyMaterialBack", "EventClick");
            else 
            	Analytics.onEvent(MyApplication.getContext(), "EventMyWorkBack", "EventClick");
        }
    }
