/*
 * Defines the share targets and the lists the share screens show. A ShareItem pairs a display
 * label and an icon resource with a ShareType and a checked flag, and getTypeName turns a type
 * into a lowercase string key.
 */
package com.baidu.faceu.activities.share;

import com.baidu.faceu.R;

import java.util.ArrayList;
import java.util.List;

public class ShareTypes {
    public enum ShareType {
        MEIPAI, WECHAT, WECHAT_TIMELINE, WEIBO, QQ, QZONE
    }

    public static class ShareItem {
        public String name;
        public int iconRes;
        public ShareType type;
        /**
         * This is the selection state; getShortShareItems preselects only WECHAT_TIMELINE.
         */
        public boolean checked;

        public ShareItem(String name, int iconRes, ShareType type, boolean checked) {
           this.name = name;
           this.iconRes = iconRes;
           this.type = type;
           this.checked = checked;
        }

    }

    /**
     * Each constant has a case, so "default" would be returned only for a constant added without
     * one; a null type throws NullPointerException at the switch. QZONE maps to "qq_space" rather
     * than "qzone".
     */
    public static String getTypeName(ShareType type) {
        String name = "default";
        switch (type) {
            case MEIPAI:
                name = "meipai";
                break;
            case WECHAT:
                name = "wechat";
                break;
            case WECHAT_TIMELINE:
                name = "wechat_timeline";
                break;
            case WEIBO:
                name = "weibo";
                break;
            case QQ:
                name = "qq";
                break;
            case QZONE:
                name = "qq_space";
                break;
        }
        return name;
    }

    /**
     * Builds a new list on every call, with all six targets unchecked in display order: WeChat
     * friends, timeline, Weibo, QQ, QQ space, then MEIPAI.
     */
    public static List<ShareItem> getShareItems() {
        List<ShareItem> items = new ArrayList<>();
        items.add(new ShareItem("微信好友", R.drawable.btn_share_wechat, ShareType.WECHAT,false));
        items.add(new ShareItem("朋友圈", R.drawable.btn_share_wechat_timeline, ShareType.WECHAT_TIMELINE, false));
        items.add(new ShareItem("微博", R.drawable.btn_share_weibo, ShareType.WEIBO, false));
        items.add(new ShareItem("QQ", R.drawable.btn_share_qq, ShareType.QQ, false));
        items.add(new ShareItem("QQ空间", R.drawable.btn_share_qzone, ShareType.QZONE,false));
        items.add(new ShareItem("美拍", R.drawable.btn_share_meipai, ShareType.MEIPAI,false));
        return items;
    }

    /**
     * A shorter list of four entries that leaves out QZONE and MEIPAI, with WECHAT_TIMELINE the
     * only one starting checked.
     */
    public static List<ShareItem> getShortShareItems() {
        List<ShareItem> items = new ArrayList<>();
        items.add(new ShareItem("微信好友", R.drawable.btn_share_wechat, ShareType.WECHAT,false));
        items.add(new ShareItem("朋友圈", R.drawable.btn_share_wechat_timeline, ShareType.WECHAT_TIMELINE,true));
        items.add(new ShareItem("微博", R.drawable.btn_share_weibo, ShareType.WEIBO,false));
        items.add(new ShareItem("QQ", R.drawable.btn_share_qq, ShareType.QQ,false));
        return items;
    }

}
