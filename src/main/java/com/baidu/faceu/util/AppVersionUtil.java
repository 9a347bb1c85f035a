package com.baidu.faceu.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppVersionUtil {

    private static final String TAG = AppVersionUtil.class.getSimpleName();

    /**
     * Name of the application meta-data entry in the manifest that holds the channel.
     */
    static final String META_CHANNEL = "channel";

    /**
     * The channel read by initChannel, "" when the manifest names none; null until then.
     */
    static String sChannel;

    public static void initChannel(Context context) {
        String channel = getMetaData(context);
        sChannel = channel == null ? "" : channel;
    }

    /**
     * The channel from the manifest's application meta-data, or null when the manifest has none.
     */
    public static String getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(META_CHANNEL) != null) {
                return String.valueOf(info.metaData.get(META_CHANNEL));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "package not found: " + e.getMessage());
        }
        return null;
    }

    /**
     * The versionName of this package, or "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "package not found: " + e.getMessage());
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
