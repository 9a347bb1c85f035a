package com.baidu.userinfo;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.request.UpdateUserInfoResponse;

/**
 * A reply with code 0 means the server has the local changes, so they are no longer dirty; any
 * other reply leaves them dirty for the next upload.
 */
class UpdateUserResponseListener implements Response.Listener<UpdateUserInfoResponse> {
    final UserInfoManager manager;
    private final String accountId;

    UpdateUserResponseListener(UserInfoManager manager, String accountId) {
        this.manager = manager;
        this.accountId = accountId;
    }

    @Override
    public void onResponse(UpdateUserInfoResponse response) {
        if (response != null && response.code == 0) {
            Log.d("userinfo", "update user info done for " + accountId);
            MyApplication.getContext().getSharedPreferences("user_info_" + accountId,
                    Context.MODE_PRIVATE).edit().putBoolean("dirty", false).commit();
            if (manager.syncCallback != null) {
                manager.syncCallback.onSyncSuccess();
            }
        } else {
            Log.d("userinfo", "update user info refused " + (response != null ? response.msg : null));
            if (manager.syncCallback != null) {
                // the server's code tells why (1062: the name is taken)
                manager.syncCallback.onSyncError(response != null ? response.code
                        : UserInfoManager.UserInfoQueryCallback.ERROR_QUERY);
            }
        }
    }
}
