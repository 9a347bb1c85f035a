package com.baidu.sapi2.utils;

import android.content.Context;

/**
 * Stand-in for the sign-in service SDK's helpers (com.baidu.sapi2.utils.SapiUtils).
 */
public class SapiUtils {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
