/*
 * Reacts to adapter data events for a HorizontalListView: a change marks the data as changed and
 * relays out, while an invalidation resets the list. Both clear nearEndNotified and the touched
 * child before invalidating and requesting layout.
 */
package com.baidu.faceu.widget;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView horizontallistview) {
        listView = horizontallistview;
    }

    public void onChanged()
    {
        listView.dataChanged = true;
        listView.nearEndNotified = false;
        listView.resetTouchedChild();
        listView.invalidate();
        listView.requestLayout();
    }

    public void onInvalidated()
    {
        listView.nearEndNotified = false;
        listView.resetTouchedChild();
        // Unlike onChanged, invalidation calls reset instead of setting dataChanged.
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
