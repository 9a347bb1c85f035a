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
            mFragment.titlebar.rightTextView.setVisibility(View.GONE);
            mFragment.titlebar.actionTextView.setVisibility(View.VISIBLE);
            mFragment.titlebar.backView.setVisibility(View.GONE);
            mFragment.titlebar.leftTextView.setVisibility(View.VISIBLE);
            mFragment.mWorkAdapter.setEditMode(true);
            mFragment.mWorkAdapter.refreshViews();
            if(mFragment.mRequestType == 3)
            	Analytics.onEvent(MyApplication.getContext(), "EventMyMaterialEdit", "EventClick");
            else
            	Analytics.onEvent(MyApplication.getContext(), "EventMyWorkEdit", "EventClick");
        }
    }
