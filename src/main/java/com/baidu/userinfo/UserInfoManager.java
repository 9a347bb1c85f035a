/*
 * Singleton that keeps one user profile per account: name, gender, picture path, URL and key, plus
 * a dirty flag. The profile sits in a SharedPreferences file named by prefix and account id and is
 * synced with the server. Each local edit writes its fields, sets dirty and calls uploadDirtyInfo.
 * That call first uploads a local picture that has no URL, and once the upload callback stores the
 * URL it sends the update request. queryUserInfo sends a query whose listener merges server data
 * into the same file. The query and sync callbacks are single shared fields, and a single decoded
 * icon is cached in memory.
 */
package com.baidu.userinfo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.activities.CompleteUserInfoActivity;
import com.baidu.faceu.activities.login.LoginActivity;
import com.baidu.faceu.request.FileRequest;
import com.baidu.faceu.request.QueryUserInfoRequest;
import com.baidu.faceu.request.UpdateUserInfoRequest;
import com.baidu.faceu.storage.BosHelper;
import com.baidu.faceu.storage.UploadCallback;
import com.baidu.faceu.util.KeyGenerator;
import com.baidu.sapi2.SapiAccountManager;

import java.io.File;
import java.util.Calendar;

public class UserInfoManager {

    public static final int REQUEST_CODE_USER_INFO = 1062;
    public static final int MODE_UPDATE = 1;
    public static final int MODE_CREATE = 2;

    public static final int ERROR_NO_SESSION = 10000;
    public static final int ERROR_QUERY_TIMEOUT = 10001;
    public static final int ERROR_UPLOAD_TIMEOUT = 10002;
    /**
     * Total upload attempts per picture: PicUploadCallback counts down from this, so one failure
     * retries once and the second reports ERROR_UPLOAD.
     */
    private static final int MAX_RETRY_COUNT = 2;

    /**
     * Each account has its own file, e.g. account 42 uses user_info_42. UserInfoResponseListener
     * writes these names as literals, so the prefix and keys must change together.
     */
    private static final String PREFS_PREFIX = "user_info_";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_PIC_KEY = "user_pic_key";
    private static final String KEY_PIC_URL = "user_pic_url";
    private static final String KEY_PIC_PATH = "user_pic_path";
    /**
     * Set by every local edit and read by uploadDirtyInfo; while true, query responses leave the
     * stored fields untouched.
     */
    private static final String KEY_DIRTY = "dirty";
    private static final String KEY_GENDER = "gender";
    private static final String USER_INFO_DIR = "userinfo";
    /**
     * Single-entry icon cache: the last decoded bitmap and the user id it belongs to; getUserIcon
     * reuses it only when the stored user id matches.
     */
    String cachedUserId;
    Bitmap cachedIcon;

    /**
     * Read by the query listeners when a response arrives, not when the request is sent, so a
     * newer queryUserInfo call also receives results of an earlier pending query.
     */
    UserInfoQueryCallback queryCallback;
    /**
     * Receives upload and update failures; set only through setSyncCallback.
     */
    UserInfoSyncCallback syncCallback;

    private static UserInfoManager instance;

    private UserInfoManager() {
    }

    /**
     * Synchronized so concurrent first calls create just one instance.
     */
    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /**
     * Null when the account has no stored name.
     */
    public String getUserName(String accountId) {
        SharedPreferences sharedPrefs = MyApplication.getContext().getSharedPreferences(
                PREFS_PREFIX + accountId, Context.MODE_PRIVATE);

        String userName = sharedPrefs.getString(KEY_USER_NAME, null);

        return userName;
    }

    /**
     * Uses the cached bitmap when its user id matches the stored one; otherwise it decodes the
     * stored picture path and caches the result. Null when no user id or path is stored or the
     * file fails to decode.
     */
    public Bitmap getUserIcon(String accountId) {
        Bitmap icon = null;

        SharedPreferences sharedPrefs = MyApplication.getContext().getSharedPreferences(
                PREFS_PREFIX + accountId, Context.MODE_PRIVATE);

        String userId = sharedPrefs.getString(KEY_USER_ID, null);
        if (userId != null) {
            if (userId.equals(cachedUserId) && cachedIcon != null) {
                icon = cachedIcon;
            } else {
                String picPath = sharedPrefs.getString(KEY_PIC_PATH, null);
                if (picPath != null) {
                    Bitmap decoded = BitmapFactory.decodeFile(picPath);
                    if (decoded != null) {
                        setCachedIcon(userId, decoded);
                        icon = cachedIcon;
                    }
                }
            }
        }
        return icon;
    }

    /**
     * -1 means no gender is stored; the update methods reject -1 as missing.
     */
    public int getGender(String accountId) {
        SharedPreferences sharedPrefs = MyApplication.getContext().getSharedPreferences(
                PREFS_PREFIX + accountId, Context.MODE_PRIVATE);
        return sharedPrefs.getInt(KEY_GENDER, -1);
    }

    public void setCachedIcon(String userId, Bitmap bitmap) {
        cachedUserId = userId;
        cachedIcon = bitmap;
    }

    /**
     * A null callback sends nothing. UserQueryErrorListener reports failures and
     * UserInfoResponseListener merges the result into this account's file.
     */
    public void queryUserInfo(String accountId, UserInfoQueryCallback callback) {
        queryCallback = callback;
        if (queryCallback != null) {
            QueryUserInfoRequest request = new QueryUserInfoRequest(accountId,
                    new UserQueryErrorListener(this), new UserInfoResponseListener(this, accountId));
            MyApplication.getThirdVolleyQueue().add(request);
        }
    }

    /**
     * Null or empty names are ignored. Each field is committed by its own editor, so the name is
     * on disk before dirty is set and uploadDirtyInfo reads it back.
     */
    public void updateUserName(String accountId, String userName) {
        if (userName != null && userName.length() > 0) {

            SharedPreferences sharedPrefs = MyApplication.getContext().getSharedPreferences(
                    PREFS_PREFIX + accountId, Context.MODE_PRIVATE);
            sharedPrefs.edit().putString(KEY_USER_NAME, userName).commit();
            sharedPrefs.edit().putBoolean(KEY_DIRTY, true).commit();
            uploadDirtyInfo(accountId);
        }
    }

    /**
     * All-or-nothing guard: a null or empty name or a gender of -1 skips the whole update.
     */
    public void updateUserNameAndGender(String accountId, String userName, int gender) {
        if (userName != null && userName.length() > 0 && -1 != gender) {

            SharedPreferences sharedPrefs = MyApplication.getContext().getSharedPreferences(
                    PREFS_PREFIX + accountId, Context.MODE_PRIVATE);
            sharedPrefs.edit().putString(KEY_USER_NAME, userName).commit();
            sharedPrefs.edit().putInt(KEY_GENDER, gender).commit();
            sharedPrefs.edit().putBoolean(KEY_DIRTY, true).commit();
            uploadDirtyInfo(accountId);
        }

    }

    /**
     * Needs a name, a gender other than -1 and a non-null path. Picture fields change only if the
     * file exists, and clearing URL and key makes uploadDirtyInfo upload it first. With a missing
     * file, name and gender are still saved and synced.
     */
    public void saveUserInfo(String accountId, String picPath, String userName, int gender) {
        if (userName != null && userName.length() > 0 && -1 != gender && picPath != null) {

            SharedPreferences sharedPrefs = MyApplication.getContext().getSharedPreferences(
                    PREFS_PREFIX + accountId, Context.MODE_PRIVATE);
            sharedPrefs.edit().putString(KEY_USER_NAME, userName).commit();
            sharedPrefs.edit().putInt(KEY_GENDER, gender).commit();

            File picFile = new File(picPath);
            if (picFile.exists()) {
                sharedPrefs.edit().putString(KEY_PIC_PATH, picPath).commit();
                sharedPrefs.edit().putString(KEY_PIC_URL, null).commit();
                sharedPrefs.edit().putString(KEY_PIC_KEY, null).commit();
            }
            sharedPrefs.edit().putBoolean(KEY_DIRTY, true).commit();
            uploadDirtyInfo(accountId);
        }
    }

    /**
     * Ignored for a null path or absent file; otherwise URL and key are cleared so the next sync
     * uploads this file instead of sending the old URL.
     */
    public void setUserIcon(String accountId, String picPath) {
        if (picPath != null) {
            Log.d("userinfo", "setUserIcon " + picPath);
            File picFile = new File(picPath);
            if (picFile.exists()) {
                SharedPreferences sharedPrefs = MyApplication.getContext().getSharedPreferences(
                        PREFS_PREFIX + accountId, Context.MODE_PRIVATE);
                sharedPrefs.edit().putString(KEY_PIC_PATH, picPath).commit();
                sharedPrefs.edit().putString(KEY_PIC_URL, null).commit();
                sharedPrefs.edit().putString(KEY_PIC_KEY, null).commit();
                sharedPrefs.edit().putBoolean(KEY_DIRTY, true).commit();

                uploadDirtyInfo(accountId);
            }
        }
    }

    /**
     * Does nothing unless dirty is set. Because PicUploadCallback calls this again after storing
     * the URL, one edit with a new picture passes through here twice: upload, then update.
     */
    public void uploadDirtyInfo(String accountId) {
        SharedPreferences sharedPrefs = MyApplication.getContext().getSharedPreferences(
                PREFS_PREFIX + accountId, Context.MODE_PRIVATE);
        boolean isDirty = sharedPrefs.getBoolean(KEY_DIRTY, false);
        if (isDirty) {
            String picURL = sharedPrefs.getString(KEY_PIC_URL, null);
            String picPath = sharedPrefs.getString(KEY_PIC_PATH, null);
            String userName = sharedPrefs.getString(KEY_USER_NAME, null);
            int gender = sharedPrefs.getInt(KEY_GENDER, -1);

            // a local picture without remote url is uploaded first; the upload callback calls back here
            if (picURL == null && picPath != null) {
                // A fresh key is stored before uploading; retries in PicUploadCallback reuse the
                // same key and file.
                String uuid = KeyGenerator.generateKey();
                sharedPrefs.edit().putString(KEY_PIC_KEY, uuid).commit();
                Log.d("userinfo",
                        String.format("upload img with uuid %s and file %s", uuid, picPath));
                File picFile = new File(picPath);
                BosHelper.uploadUgcPic(uuid, picFile, new PicUploadCallback(accountId, uuid, picFile));
            } else {
                // Reached when a URL is stored or no picture path exists; in the latter case key
                // and URL may both be null.
                String picKey = sharedPrefs.getString(KEY_PIC_KEY, null);
                UpdateUserInfoRequest request = new UpdateUserInfoRequest(accountId, userName,
                        picKey, picURL, gender, new UpdateUserErrorListener(this),
                        new UpdateUserResponseListener(this, accountId));
                MyApplication.getThirdVolleyQueue().add(request);
            }
        }
    }

    /**
     * Appends the current time in milliseconds straight after the id under filesDir/userinfo, e.g.
     * id 42 at 123456 ms gives userinfo/42123456.jpg. Only the directory is created, not the file.
     */
    public static String createPicFilePath(String userId) {
        File userDir = new File(MyApplication.getContext().getFilesDir() + File.separator
                + USER_INFO_DIR);

        if (!userDir.exists()) {
            userDir.mkdir();
        }
        String baseFilePath = userDir + File.separator + userId;
        String timeSuffix = Calendar.getInstance().getTimeInMillis() + "";
        String picPath = baseFilePath + timeSuffix + ".jpg";

        return picPath;
    }

    /**
     * Null URLs are ignored, so no callback fires from here. Each download writes to a new path
     * from createPicFilePath.
     */
    void downloadUserIcon(final String url, String accountId, String userName) {
        if (url != null) {
            Log.d("userinfo", "download pic the url " + url);

            FileRequest request = new FileRequest(url, createPicFilePath(accountId),
                    new IconDownloadListener(this, userName, accountId),
                    new IconDownloadErrorListener(this, userName));
            MyApplication.getThirdVolleyQueue().add(request);
        }
    }

    public void setSyncCallback(UserInfoSyncCallback syncCallback) {
        this.syncCallback = syncCallback;
    }

    /**
     * Codes for onQueryError; ERROR_QUERY and ERROR_UPLOAD are also passed to onSyncError.
     */
    public static interface UserInfoQueryCallback {

        static final int ERROR_QUERY = 1;
        static final int ERROR_UPLOAD = 2;
        static final int ERROR_ADD_USER = 3;

        void onQuerySuccess(String userName, Bitmap icon);

        void onQueryError(int errorCode, String error);
    }

    public static interface UserInfoSyncCallback {
        void onSyncSuccess();

        void onSyncError(int errorCode);
    }

    /**
     * Inner class so it reaches the preference keys, uploadDirtyInfo and syncCallback; one
     * instance serves every attempt of one upload.
     */
    private class PicUploadCallback implements UploadCallback {

        private String userId;
        private String picKey;
        private File picFile;

        private int retryCount = MAX_RETRY_COUNT;

        public PicUploadCallback(String userId, String picKey, File picFile) {
            super();
            this.userId = userId;
            this.picKey = picKey;
            this.picFile = picFile;
        }

        /**
         * Stores the URL while dirty stays set, so the following uploadDirtyInfo call takes the
         * update branch; the returned key is not stored.
         */
        @Override
        public void onSuccess(String url, String key) {
            Log.d("userinfo", String.format("upload image suc %s %s", url, key));

            SharedPreferences sharedPrefs = MyApplication.getContext().getSharedPreferences(
                    PREFS_PREFIX + userId, Context.MODE_PRIVATE);
            sharedPrefs.edit().putString(KEY_PIC_URL, url).commit();

            uploadDirtyInfo(userId);
        }

        /**
         * Decrements before checking: the first failure leaves 1 and retries, the second leaves 0
         * and reports ERROR_UPLOAD, or nothing when no sync callback is set.
         */
        @Override
        public void onFailure(Exception e) {
            Log.d("userinfo", "upload image error " + e.toString());
            retryCount--;
            if (retryCount > 0) {

                BosHelper.uploadUgcPic(picKey, picFile, this);
            } else if (syncCallback != null) {
                syncCallback.onSyncError(UserInfoQueryCallback.ERROR_UPLOAD);
            }
        }

    }

    /**
     * Returns true when it opened a screen. A logged-out user gets LoginActivity, and a logged-in
     * user with an empty stored name gets CompleteUserInfoActivity with the update extra. Returns
     * false only for a logged-in user with a name. NEW_TASK is required because the start uses the
     * application context, not an activity.
     */
    public boolean ensureUserInfoCompleted() {
        boolean isUsernameNull = true;
        if (SapiAccountManager.getInstance().isLogin()) {
            Log.d("userinfo",
                    "user name : "
                            + UserInfoManager.getInstance().getUserName(
                            SapiAccountManager.getInstance().getSession().uid));
            if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserName(
                    SapiAccountManager.getInstance().getSession().uid))) {

                Intent intent = new Intent(MyApplication.getContext(), CompleteUserInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_is_update_user_info", true);
                MyApplication.getContext().startActivity(intent);
            } else {
                isUsernameNull = false;
            }
        } else {
            Intent i = new Intent(MyApplication.getContext(), LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getContext().startActivity(i);
        }
        return isUsernameNull;
    }
}
