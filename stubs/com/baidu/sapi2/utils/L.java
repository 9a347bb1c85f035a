package com.baidu.sapi2.utils;

import android.util.Log;

/**
 * Stand-in for the sign-in service SDK's logger (com.baidu.sapi2.utils.L).
 */
public class L {
    private static final String TAG = "sapi";

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
