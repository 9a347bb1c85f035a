/*
 * Returns the current wall-clock time in whole seconds since the Unix epoch.
 */
package com.baidu.faceu.util;

public class TimeUtil {
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
