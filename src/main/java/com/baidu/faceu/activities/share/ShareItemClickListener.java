/*
 * Maps a tap on ShareActivity's share list to the ShareItem at that position and passes it to
 * ShareActivity.onShareItemSelected.
 */
package com.baidu.faceu.activities.share;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareActivity activity;

    ShareItemClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions at or past shareItems.size() are skipped, so the get cannot throw.
        if (position < activity.shareItems.size()) {
            ShareTypes.ShareItem item = activity.shareItems.get(position);
            ShareActivity.onShareItemSelected(activity, item);
        }
    }
}
