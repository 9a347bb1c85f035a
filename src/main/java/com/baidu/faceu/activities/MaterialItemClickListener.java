/*
 * Click handler for one material row; it records the row's material index and opens the share
 * dialog.
 */
package com.baidu.faceu.activities;

import android.view.View;

class MaterialItemClickListener implements View.OnClickListener {
    final MainActivity.MaterialAdapter adapter;
    private final int position;

    /**
     * Real click listener
     * @param adapter adapter
     * @param position index
     */
    MaterialItemClickListener(final MainActivity.MaterialAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // Subtracting one converts the adapter position to a materialDataList index, as
        // ItemClickListener does. Position 3 gives pendingIndex 2, which
        // DeleteConfirmCallback.onConfirm later passes to deleteMaterial.
        adapter.activity.pendingIndex = position - 1;
        adapter.activity.showShareDialog();
    }
}
