/*
 * Volley success handler for the add-user request. The raw response is cast to
 * AddUserInfoResponse, logged as JSON, and reported to the manager's query callback as success
 * with a null name and a null icon. Nothing from the response is stored.
 */
package com.baidu.userinfo;

import android.util.Log;

import com.android.volley.Response;
import com.baidu.faceu.request.AddUserInfoResponse;
import com.google.gson.Gson;

class AddUserResponseListener implements Response.Listener {
    final UserInfoResponseListener parent;

    AddUserResponseListener(UserInfoResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object object) {
        AddUserInfoResponse response = (AddUserInfoResponse) object;
        handleAddUserResponse(response);
    }

    public void handleAddUserResponse(AddUserInfoResponse response) {
        Gson gson = new Gson();
        Log.d("userinfo", "add user info response " + gson.toJson(response));
        if (parent.manager.queryCallback != null) {
            parent.manager.queryCallback.onQuerySuccess(null, null);
        }
    }
}
