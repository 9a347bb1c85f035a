/*
 * Edit button handler for MyWorkFragment: hides edit and back, shows delete and cancel, switches
 * the adapter into edit mode and redraws, then logs a material or work analytics event depending
 * on the type.
 */
package com.baidu.faceu.fragments;

import android.view.View;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.MyApplication;

class StartEditListener implements View.OnClickListener {
        final MyWorkFragment mFragment;

        StartEditListener(MyWorkFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void onClick(View v) {
            mFragment.titlebar.rightText.setVisibility(View.GONE);
            mFragment.titlebar.rightText2.setVisibility(View.VISIBLE);
            mFragment.titlebar.leftButton.setVisibility(View.GONE);
            mFragment.titlebar.leftText.setVisibility(View.VISIBLE);
            mFragment.mWorkAdapter.setEditMode(true);
            mFragment.mWorkAdapter.refreshViews();
            // Type 3 is the materials list; every other type logs the work event.
            if(mFragment.mRequestType == 3)
            	Analytics.onEvent(MyApplication.getContext(), "EventMyMaterialEdit", "EventClick");
            else
            	Analytics.onEvent(MyApplication.getContext(), "EventMyWorkEdit", "EventClick");
        }
    }
