package com.baidu.faceu.util;

import android.content.Context;

public class ChannelUtil {

    /**
     * The channel from the manifest's meta-data, read once; "" when the manifest names none.
     */
    public static String getChannel(Context context) {
        if (AppVersionUtil.sChannel == null) {
            AppVersionUtil.initChannel(context);
        }
        return AppVersionUtil.sChannel;
    }
}
