/*
 * Reports whether the device's current default network is a connected Wi-Fi network.
 */
package com.baidu.android.toolkit.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WifiUtil {

    /**
     * True when the active network is a connected Wi-Fi network.
     */
    public static boolean isWifiActive(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no Wi-Fi instead of failing.
        if (manager == null) {
            return false;
        }
        // Null when there is no default network, which also yields false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected()
                && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
