package com.baidu.userinfo;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The user's data arrived before the avatar failed, so the query still succeeds, without an icon.
 */
class IconDownloadErrorListener implements Response.ErrorListener {
    final UserInfoManager manager;
    private final String userName;

    IconDownloadErrorListener(UserInfoManager manager, String userName) {
        this.manager = manager;
        this.userName = userName;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("userinfo", "download icon error " + error.toString());
        if (manager.queryCallback != null) {
            manager.queryCallback.onQuerySuccess(userName, null);
        }
    }
}
