package com.baidu.android.toolkit.widget.cube.pager;

import android.support.v4.view.ViewPager;

/**
 * Being a page-change listener itself lets the indicator take the pager's events directly;
 * setOnPageChangeListener is how others still get them, forwarded.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Bind the indicator to a ViewPager.
     * 
     * @param view
     */
    public void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     * 
     * @param view
     * @param initialPosition
     */
    public void setViewPager(ViewPager view, int initialPosition);

    /**
     * <p>
     * Set a page change listener which will receive forwarded events.
     * </p>
     * 
     * @param listener
     *            listener
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();
}
