/*
 * Handles a user-info query response and reconciles it with the preferences file named by the
 * server's user id. A response without a user id triggers an add-user request for the queried
 * account. A user with no stored user_id takes every server field as clean data. A known user
 * takes server changes only while no local edit is pending. Paths that find a user end in
 * downloadUserIcon or in onQuerySuccess on the manager's current query callback.
 */
package com.baidu.userinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.request.AddUserInfoRequest;
import com.baidu.faceu.request.QueryUserInfoRequest;
import com.baidu.faceu.request.QueryUserInfoRespnose;
import com.google.gson.Gson;

class UserInfoResponseListener implements QueryUserInfoRequest.UserInfoListener {
    final UserInfoManager manager;
    /**
     * Queried account id; used only to create the user when the server returns none.
     */
    private final String userId;

    UserInfoResponseListener(UserInfoManager manager, String userId) {
        this.manager = manager;
        this.userId = userId;
    }

    @Override
    public void onResponse(QueryUserInfoRespnose response) {
        // A null response is dropped without calling any callback.
        if (response != null) {

            Gson gson = new Gson();
            Log.d("userinfo", "query info response " + gson.toJson(response, QueryUserInfoRespnose.class));
            String userId = response.getUserID();
            if (userId != null) {

                SharedPreferences sharedPrefs = MyApplication.getContext()
                        .getSharedPreferences("user_info_" + response.getUserID(), Context.MODE_PRIVATE);

                String existingUserId = sharedPrefs.getString("user_id", null);
                // No stored user_id means no local profile yet, so the server copy is stored whole
                // and marked clean; gender and picture path are not written.
                if (existingUserId == null) {

                    sharedPrefs.edit().putString("user_id", response.getUserID()).commit();
                    sharedPrefs.edit().putString("user_name", response.getUserName()).commit();
                    sharedPrefs.edit().putString("user_pic_key", response.getPicKey()).commit();
                    sharedPrefs.edit().putString("user_pic_url", response.getPicUrl()).commit();
                    sharedPrefs.edit().putBoolean("dirty", false).commit();

                    // With a URL, the download listeners are left to answer the query; without
                    // one, the name is reported with no icon.
                    if (response.getPicUrl() != null) {
                        manager.downloadUserIcon(response.getPicUrl(), response.getUserID(),
                                response.getUserName());
                    } else {
                        if (manager.queryCallback != null) {
                            manager.queryCallback.onQuerySuccess(response.getUserName(), null);
                        }
                    }
                } else {

                    String userName = sharedPrefs.getString("user_name", null);
                    String picKey = sharedPrefs.getString("user_pic_key", null);

                    // local changes not yet uploaded win over the server's data
                    if (!sharedPrefs.getBoolean("dirty", false)) {
                        boolean nameChanged = false;
                        // A null server name never overwrites the local one.
                        if (response.getUserName() != null
                                && !response.getUserName().equals(userName)) {
                            nameChanged = true;
                            sharedPrefs.edit().putString("user_name", response.getUserName())
                                    .commit();
                            Log.d("userinfo", "update username " + response.getUserName());
                        }
                        // A new picture key replaces key and URL and clears the local path, so the
                        // downloaded file becomes the recorded picture.
                        if (response.getPicKey() != null && !response.getPicKey().equals(picKey)) {
                            sharedPrefs.edit().putString("user_pic_key", response.getPicKey()).commit();
                            sharedPrefs.edit().putString("user_pic_url", response.getPicUrl()).commit();
                            sharedPrefs.edit().putString("user_pic_path", null).commit();
                            manager.downloadUserIcon(response.getPicUrl(), response.getUserID(),
                                    response.getUserName());
                        } else if (nameChanged) {
                            if (manager.queryCallback != null) {
                                manager.queryCallback.onQuerySuccess(response.getUserName(), manager.getUserIcon(userId));
                            }
                        } else {

                            // Nothing changed: download only when no local file is recorded but
                            // the server has a URL; otherwise report what is stored.
                            String localPicPath = sharedPrefs.getString("user_pic_path",
                                    null);
                            if (localPicPath == null && response.getPicUrl() != null) {
                                manager.downloadUserIcon(response.getPicUrl(), response.getUserID(),
                                        response.getUserName());
                            } else {
                                if (manager.queryCallback != null) {
                                    manager.queryCallback.onQuerySuccess(response.getUserName(), manager.getUserIcon(userId));
                                }
                            }
                        }
                    } else if (manager.queryCallback != null) {
                        manager.queryCallback.onQuerySuccess(userName, manager.getUserIcon(userId));
                    }
                }
            } else {

                // Qualified because the local userId, null in this branch, shadows the field; the
                // add request uses the queried account id.
                AddUserInfoRequest request = new AddUserInfoRequest(UserInfoResponseListener.this.userId,
                        new AddUserErrorListener(this), new AddUserResponseListener(this));
                MyApplication.getThirdVolleyQueue().add(request);
            }
        }
    }
}
