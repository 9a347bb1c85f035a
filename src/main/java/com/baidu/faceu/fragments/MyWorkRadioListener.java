/*
 * Tab switch for MyWorkFragment's header radio group: the first tab selects type 1 and the second
 * type 2, each pushing the type to the adapter and loader before reloading, and any change resets
 * the title bar to its non-edit layout.
 */
package com.baidu.faceu.fragments;

import android.view.View;

import com.baidu.faceu.R;
import com.baidu.faceu.widget.CustomRadioGroup;

class MyWorkRadioListener implements CustomRadioGroup.CheckedChangeCallback {
        final MyWorkFragment mFragment;

        MyWorkRadioListener(MyWorkFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void onCheckedChanged(CustomRadioGroup p1, int p2) {
            if (p2 == R.id.my_work_radio_1) {
                mFragment.mRequestType = 1;
                // File type and loader mode are set before refresh so the reload uses the new
                // type.
                mFragment.mWorkAdapter.setFileType(mFragment.mRequestType);
                mFragment.mDataSource.setMode(mFragment.mRequestType);
                mFragment.refresh(true);
            } else if (p2 == R.id.my_work_radio_2) {
                mFragment.mRequestType = 2;
                mFragment.mWorkAdapter.setFileType(mFragment.mRequestType);
                mFragment.mDataSource.setMode(mFragment.mRequestType);
                mFragment.refresh(true);
            }
            // Runs for every checked id, including unknown ones that leave the type unchanged;
            // delete and cancel are hidden and edit is shown only on the own list.
            mFragment.titlebar.leftText.setVisibility(View.GONE);
            mFragment.titlebar.leftButton.setVisibility(View.VISIBLE);
            mFragment.titlebar.rightText2.setVisibility(View.GONE);
            if(mFragment.mWork == null)
                mFragment.titlebar.rightText.setVisibility(View.VISIBLE);
        }
    }
