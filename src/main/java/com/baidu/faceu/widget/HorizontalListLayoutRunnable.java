/*
 * Runnable whose only action is to request a new layout pass on the held HorizontalListView.
 */
package com.baidu.faceu.widget;

class HorizontalListLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalListLayoutRunnable(HorizontalListView horizontallistview) {
        listView = horizontallistview;
    }

    public void run()
    {
        listView.requestLayout();
    }
}
