/*
 * Click handler for the show feed's title bar icon: logs a personal-center analytics event and
 * then starts PersonalCenterActivity from the fragment's activity.
 */
package com.baidu.faceu.fragments;

import android.content.Intent;
import android.view.View;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.activities.PersonalCenterActivity;

class PersonalCenterClickListener implements View.OnClickListener {
        final FaceShowFragment mFragment;

        PersonalCenterClickListener(FaceShowFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void onClick(View v) {
        	Analytics.onEvent(mFragment.getContext(),"EventPersonalCenterShow","personal");
            Intent intent = new Intent(mFragment.mActivity, PersonalCenterActivity.class);
            // Started without a result request, so FaceShowFragment.onActivityResult is not
            // invoked for it.
            mFragment.startActivity(intent);
        }
    }
