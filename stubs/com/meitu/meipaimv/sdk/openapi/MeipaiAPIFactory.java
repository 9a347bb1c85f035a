package com.meitu.meipaimv.sdk.openapi;

import android.content.Context;

/**
 * Stand-in for the Meipai SDK's factory (com.meitu.meipaimv.sdk.openapi.MeipaiAPIFactory), and its
 * debug switch: with debug on, the stand-in logs each request it takes.
 */
public class MeipaiAPIFactory {
    static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static MeipaiApiImpl createMeipaiApi(Context context, String appKey) {
        return new MeipaiApiImpl();
    }

    public static MeipaiApiImpl createMeipaiApi(Context context, String appKey, boolean register) {
        return new MeipaiApiImpl();
    }
}
