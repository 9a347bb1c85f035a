/*
 * Supplies a fragment whose view is just the fragment_empty layout, inflated with no logic or
 * state.
 */
package com.baidu.android.toolkit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.toolkit.R;
import com.baidu.android.toolkit.base.BaseFragment;

public class EmptyFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_empty, container, false);
    }
}
