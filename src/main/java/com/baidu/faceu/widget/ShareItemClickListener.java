/*
 * Handles taps on the share grid: a tapped position inside the item list is passed to
 * ShareDialog.shareChannel, and then a second analytics event is logged that names the channel.
 * The list must be the one the grid's adapter was built from, so that positions line up.
 */
package com.baidu.faceu.widget;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.activities.share.ShareTypes;

import java.util.List;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    private final List items;
    final ShareDialog shareDialog;

    ShareItemClickListener(ShareDialog shareDialog, List list) {
        this.shareDialog = shareDialog;
        items = list;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Positions at or beyond the list size are ignored, so neither a share nor an event
        // happens.
        if (i < items.size())
        {
            ShareTypes.ShareItem shareitem = (ShareTypes.ShareItem)items.get(i);
            shareDialog.shareChannel(shareitem);
            // The channel for this event is recognized by its icon resource, not its type; an item
            // whose icon matches none of the five logs no extra event, though shareChannel has
            // already run.
            if (shareitem.iconRes == R.drawable.btn_share_wechat)
                Analytics.onEvent(MyApplication.getContext(), "EventProductionShare", "EventWeiXinFriend");
            else
            if (shareitem.iconRes == R.drawable.btn_share_wechat_timeline)
                Analytics.onEvent(MyApplication.getContext(), "EventProductionShare", "EventWeiXinCircle");
            else
            if (shareitem.iconRes == R.drawable.btn_share_weibo)
                Analytics.onEvent(MyApplication.getContext(), "EventProductionShare", "EventWeiBo");
            else
            if (shareitem.iconRes == R.drawable.btn_share_qq)
                Analytics.onEvent(MyApplication.getContext(), "EventProductionShare", "EventQQ");
            else
            if (shareitem.iconRes == R.drawable.btn_share_qzone)
                Analytics.onEvent(MyApplication.getContext(), "EventProductionShare", "EventQQZone");
        }
    }
}
