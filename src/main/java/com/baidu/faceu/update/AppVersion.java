/*
 * Reads the app's version name from the package manager. Returns an empty string when the name is
 * null or empty, or when the lookup throws, which is only logged.
 */
package com.baidu.faceu.update;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.baidu.faceu.util.Logger;

public class AppVersion {
    public static String getVersionName(Context ctx){
        String name = "";
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            name = info.versionName;
            int code = info.versionCode;
            if (name == null || name.length() <= 0) {
                name = "";
            }
        } catch (Exception e) {
            Logger.info("VersionInfo", "Exception" + e);
        }

        return name;
    }
}
