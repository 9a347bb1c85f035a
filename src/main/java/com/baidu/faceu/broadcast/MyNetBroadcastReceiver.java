/*
 * Reacts to connectivity broadcasts by asking the shared MaterialManager to sync materials when a
 * mobile or Wi-Fi network is connected; otherwise it only logs.
 */
package com.baidu.faceu.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.util.Logger;

public class MyNetBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = MyNetBroadcastReceiver.class.getSimpleName();
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo  wifi= connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        // A null active network means no connection at all, so the per-type checks are skipped and
        // only the disconnect is logged.
        if(null != activeNetInfo){
            //判断GRPS网络连接状态
            if (gprs != null && gprs.isConnected()) {
                // Mobile is checked first and the branches are exclusive, so when both networks
                // are connected exactly one sync call is made.
                MaterialManager.getInstance(MyApplication.getContext()).syncMaterials();
                //判断Wifi网络连接状态
            } else if (wifi != null && wifi.isConnected()) {
                MaterialManager.getInstance(MyApplication.getContext()).syncMaterials();
            } else {
                Logger.info(TAG,"net disconnect");
            }
        }else{
            Logger.info(TAG,"net disconnect");
        }
	}
}
