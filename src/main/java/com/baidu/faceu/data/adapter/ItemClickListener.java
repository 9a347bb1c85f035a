package com.baidu.faceu.data.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final BaseItemAdapter adapter;
    private final int position;

    ItemClickListener(BaseItemAdapter baseItemAdapter, int i) {
        adapter = baseItemAdapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        // The position is the holder's adapter position at the click; listener is non-null
        // because onBindViewHolder attaches this only when one is set.
        adapter.listener.onItemClick(v, position);
    }
}
