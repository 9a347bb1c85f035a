/*
 * Writes statistics errors through Logger.error: plain messages keep the caller's tag, exceptions
 * use the "sdkstat" tag.
 */
package com.baidu.faceu.analytics;

import android.util.Log;

import com.baidu.faceu.util.Logger;

class StatLog {

    private static final String TAG = "sdkstat";

    static void logError(String tag, String message) {
        Logger.error(tag, message);
    }

    static void logException(Exception e) {
        // Logs the full stack trace, not only the exception message.
        Logger.error(TAG, Log.getStackTraceString(e));
    }
}
