/*
 * Grid view that keeps its own scroll listener permanently installed and tracks bottom-of-list
 * loading state. Each constructor installs the internal listener through the superclass setter.
 * The overridden setter only stores a caller's listener in a field, so a caller cannot displace
 * the internal one. A loading flag and a replaceable bottom callback sit in package-private
 * fields, and finishLoading clears the flag.
 */
package com.baidu.faceu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.GridView;

public class BottomGridView extends GridView {

    private static final String TAG = "BottomGridView";

    // OnScrollListener supplied by the external user
    AbsListView.OnScrollListener externalScrollListener = null;
    /**
     * This is the bottom callback until setOnBottomListener replaces it.
     */
    BottomListener bottomListener = new BottomGridLoadMoreAdapter(this);
    boolean loading = false;

    public BottomGridView(Context context) {
        super(context);
        registerScrollListener();
    }

    /**
     * Although this initializer is declared after the constructors, it runs before each
     * constructor body, so registerScrollListener never installs null.
     */
    private AbsListView.OnScrollListener internalScrollListener = new BottomGridScrollListener(this);

    public BottomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerScrollListener();
    }

    public BottomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerScrollListener();
    }

    public void finishLoading() {
        loading = false;
    }

    private void registerScrollListener() {
        super.setOnScrollListener(internalScrollListener);
    }
    
    public void setOnBottomListener(BottomListener l) {
        bottomListener = l;
    }
    
    public static interface BottomListener {
        public void onBottomReached(BottomGridView gridView);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        Log.i(TAG, "set onScrolllistener go");
       externalScrollListener = l;
    }
}
