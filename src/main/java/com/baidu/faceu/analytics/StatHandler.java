package com.baidu.faceu.analytics;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the statistics work (the session flush) on the "stat" thread.
 */
class StatHandler extends Handler {

    StatHandler(Looper looper) {
        super(looper);
    }
}
