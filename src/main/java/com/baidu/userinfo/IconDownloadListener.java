/*
 * Runs after an avatar file downloads: stores the file's path in the account's own preferences,
 * decodes the file, caches the bitmap with the manager and reports the query to the manager's
 * current callback.
 */
package com.baidu.userinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.android.volley.Response;
import com.baidu.faceu.MyApplication;

import java.io.File;

/**
 * Keeps the downloaded avatar as the user's local picture and reports the query with it.
 */
class IconDownloadListener implements Response.Listener<File> {
    final UserInfoManager manager;
    private final String userName;
    private final String accountId;

    IconDownloadListener(UserInfoManager manager, String userName, String accountId) {
        this.manager = manager;
        this.userName = userName;
        this.accountId = accountId;
    }

    @Override
    public void onResponse(File file) {
        Log.d("userinfo", "icon downloaded to " + file);
        // commit writes synchronously, so the path is saved before the callback runs.
        MyApplication.getContext().getSharedPreferences("user_info_" + accountId,
                Context.MODE_PRIVATE).edit().putString("user_pic_path", file.getPath()).commit();
        // decodeFile returns null for undecodable data; the query still succeeds then, with a null
        // icon.
        Bitmap icon = BitmapFactory.decodeFile(file.getPath());
        if (icon != null) {
            manager.setCachedIcon(accountId, icon);
        }
        if (manager.queryCallback != null) {
            manager.queryCallback.onQuerySuccess(userName, icon);
        }
    }
}
