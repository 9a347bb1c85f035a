/*
 * Maps a tap on NewShareActivity's share list to the ShareItem at that position and passes it to
 * NewShareActivity.onShareItemSelected.
 */
package com.baidu.faceu.activities.share;

import android.view.View;
import android.widget.AdapterView;

class NewShareItemClickListener implements AdapterView.OnItemClickListener {
    final NewShareActivity activity;

    NewShareItemClickListener(NewShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past shareItems.size() are ignored, so the get below cannot throw.
        if (position < activity.shareItems.size()) {
            ShareTypes.ShareItem item = activity.shareItems.get(position);
            NewShareActivity.onShareItemSelected(activity, item);
        }
    }
}
