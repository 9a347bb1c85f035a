/*
 * Volley error handler for the update request sent by uploadDirtyInfo. It logs the error and
 * reports ERROR_QUERY to the sync callback rather than the query callback. The dirty flag is not
 * reset here.
 */
package com.baidu.userinfo;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateUserErrorListener implements Response.ErrorListener {
    final UserInfoManager manager;

    UpdateUserErrorListener(UserInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("userinfo", "update user error " + error.toString());
        if (manager.syncCallback != null) {
            manager.syncCallback.onSyncError(UserInfoManager.UserInfoQueryCallback.ERROR_QUERY);
        }
    }
}
