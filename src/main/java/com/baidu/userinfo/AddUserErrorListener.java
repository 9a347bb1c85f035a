/*
 * Volley error handler for the add-user request sent when a query returns no user id. It logs the
 * error and reports ERROR_ADD_USER with a null message to the manager's current query callback, if
 * one is set.
 */
package com.baidu.userinfo;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddUserErrorListener implements Response.ErrorListener {
    final UserInfoResponseListener parent;

    AddUserErrorListener(UserInfoResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("userinfo", "add user info error " + error.toString());
        if (parent.manager.queryCallback != null) {
            parent.manager.queryCallback.onQueryError(UserInfoManager.UserInfoQueryCallback.ERROR_ADD_USER, null);
        }
    }
}
