package com.baidu.android.toolkit.widget.cube.pager;

import android.view.LayoutInflater;
import android.view.View;

public class TabPageIndicator {

    /**
     * Builds the view of one tab and updates it when the selection changes.
     */
    public static abstract class ViewHolderBase {

        public abstract View createView(LayoutInflater inflater, int position);

        public abstract void updateView(int position, boolean selected);
    }
}
