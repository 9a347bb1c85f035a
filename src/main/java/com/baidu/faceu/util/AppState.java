package com.baidu.faceu.util;

/**
 * Process-wide flags shared between screens and background tasks.
 */
public class AppState {

    /** Set when a login completes; MainActivity reads and clears it. */
    public static boolean isLogin = false;

    /** Set when the user logs out; MainActivity reads and clears it. */
    public static boolean isLogout = false;

    /** Set when the database was upgraded; the material sync reads and clears it. */
    public static boolean isDatabaseUpgrade = false;

    /** Set once the user allows playing videos over mobile data. */
    public static boolean mobileDataAllowed = false;
}
