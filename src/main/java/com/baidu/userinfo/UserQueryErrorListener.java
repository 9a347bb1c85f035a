/*
 * Volley error handler for the query sent by queryUserInfo. It logs the error and passes
 * ERROR_QUERY with the error's text to whichever query callback the manager holds when the failure
 * arrives, if any.
 */
package com.baidu.userinfo;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserQueryErrorListener implements Response.ErrorListener {
    final UserInfoManager manager;

    UserQueryErrorListener(UserInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("userinfo", "query user error " + error.toString());
        if (manager.queryCallback != null) {
            manager.queryCallback.onQueryError(UserInfoManager.UserInfoQueryCallback.ERROR_QUERY,
                    error.toString());
        }
    }
}
