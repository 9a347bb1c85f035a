/*
 * Forwards each scroll event to the grid's external scroll listener, then uses the visible range
 * to decide whether the grid has reached its bottom, and fires the grid's bottom listener once per
 * arrival there. The grid's loading flag is the shared state: it is cleared whenever the last item
 * is out of view and set on the first scroll that shows it.
 */
package com.baidu.faceu.widget;

import android.util.Log;
import android.widget.AbsListView;

class BottomGridScrollListener implements AbsListView.OnScrollListener {
    final BottomGridView gridView;

    BottomGridScrollListener(BottomGridView bottomgridview) {
        gridView = bottomgridview;
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        if (gridView.externalScrollListener != null)
            gridView.externalScrollListener.onScrollStateChanged(abslistview, i);
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        Log.i("BottomGridView", "bottom grid view onscroll ");
        if (gridView.externalScrollListener != null)
            gridView.externalScrollListener.onScroll(abslistview, i, j, k);
        Log.i("BottomGridView", (new StringBuilder("first item ")).append(i).toString());
        Log.i("BottomGridView", (new StringBuilder("visibleItemCount item ")).append(j).toString());
        Log.i("BottomGridView", (new StringBuilder("totalItemCount item ")).append(k).toString());
        Log.i("BottomGridView", (new StringBuilder(" isBottoming is :  ")).append(i + j >= k).toString());
        // Not at bottom when first plus visible falls short of total, e.g. first=10, visible=5,
        // total=20 gives 15 < 20; clearing loading re-arms the trigger for the next arrival.
        if (i + j < k)
        {
            gridView.loading = false;
            return;
        }
        // loading stays true while the bottom remains visible, so repeated onScroll calls there do
        // not call onBottomReached again; the flag is set even when no bottom listener exists.
        if (!gridView.loading)
        {
            gridView.loading = true;
            if (gridView.bottomListener != null)
            {
                Log.i("BottomGridView", "load more");
                gridView.bottomListener.onBottomReached(gridView);
                return;
            }
        }
    }
}
