/*
 * Base fragment that inflates a content layout, keeps its title bar view, and calls the subclass's
 * initViews once the activity is created.
 */
package com.baidu.faceu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.toolkit.base.BaseFragment;
import com.baidu.faceu.R;
import com.baidu.faceu.widget.TitlebarView;

public abstract class TitlebarFragment extends BaseFragment {

    protected TitlebarView titlebar;

    protected View inflateContent(LayoutInflater inflater, int resource, ViewGroup root,
            boolean attachToRoot) {
        // The view is always inflated unattached: attachToRoot is not read, and root only supplies
        // layout parameters. titlebar is null if the layout has no titlebar_view.
        View rootView = inflater.inflate(resource, root, false);
        titlebar = (TitlebarView) rootView.findViewById(R.id.titlebar_view);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, so initViews can use the views created in onCreateView.
        initViews();
    }

    protected abstract void initViews();

}
