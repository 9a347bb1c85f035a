package com.baidu.android.toolkit.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Fragment shown by PDManager in its host activity. mActivity is the host from onAttach on.
 */
public class BaseFragment extends Fragment {

    public FragmentActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    /**
     * Called by the host activity when the back key is pressed, before it handles the key.
     */
    public void onBackPressed() {
    }

    /**
     * Called by the host activity when it is finishing, so a fragment can set its result first.
     */
    public void finish() {
    }
}
