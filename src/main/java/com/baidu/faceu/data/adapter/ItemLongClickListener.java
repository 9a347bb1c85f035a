/*
 * Forwards a long click with the position captured when the press was handled, and returns false
 * so the event is reported as not consumed.
 */
package com.baidu.faceu.data.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final BaseItemAdapter adapter;
    private final int position;

    ItemLongClickListener(BaseItemAdapter baseItemAdapter, int i) {
        adapter = baseItemAdapter;
        position = i;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.listener.onItemLongClick(v, position);
        return false;
    }
}
