package com.tencent.open.utils;

/**
 * Stand-in for the QQ SDK's helpers (com.tencent.open.utils.Util).
 */
public class Util {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
