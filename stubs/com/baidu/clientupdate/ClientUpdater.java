/*
 * Checks and downloads each run on a new thread. The single instance holds the application
 * context, the os name, type id and from values sent with each check, and the id of the latest
 * download, so cancelDownload with any earlier id does nothing. A download that fails or is
 * cancelled deletes its partial file before the status broadcast.
 */
package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the update service SDK (com.baidu.clientupdate.ClientUpdater). checkUpdate asks the
 * server for the newest version record, whose status the server marks "1" when it is newer than
 * the app's versionName; startDownload fetches the package into a folder and broadcasts its
 * progress and states; one download runs at a time and cancelDownload stops it. There is no
 * automatic check.
 */
public class ClientUpdater {
    public static final String ACTION_PROGRESS_CHANGE = "com.baidu.clientupdate.download.PROGRESS_CHANGE";
    public static final String ACTION_STATUS_CHANGE = "com.baidu.clientupdate.download.STATUS_CHANGE";
    static final String CHECK_URL = "http://update.example/update/check";

    private static ClientUpdater sInstance;

    private final Context mContext;
    private String mOsName = "";
    private String mTypeId = "";
    private String mFrom = "";
    private long mNextId = 1;
    private volatile long mRunningId = -1;
    private volatile boolean mCancelled;

    private ClientUpdater(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ClientUpdater getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ClientUpdater(context);
        }
        return sInstance;
    }

    public void setOsName(String osName) {
        mOsName = osName;
    }

    public void setTypeId(String typeId) {
        mTypeId = typeId;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    /**
     * The stand-in checks only when asked, so there is nothing to cancel.
     */
    public void cancelAutoCheckUpdate() {
    }

    /**
     * The stand-in reads no server-side config, whatever this says.
     */
    public void setUseCFG(boolean useCfg) {
    }

    public void checkUpdate(final IClientUpdaterCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String versionName = versionName();
                JSONObject record;
                try {
                    String url = Uri.parse(CHECK_URL).buildUpon()
                            .appendQueryParameter("versionname", versionName)
                            .appendQueryParameter("osname", mOsName)
                            .appendQueryParameter("typeid", mTypeId)
                            .appendQueryParameter("from", mFrom).build().toString();
                    record = new JSONObject(fetch(url));
                } catch (IOException e) {
                    callback.onError(error(e));
                    return;
                } catch (JSONException e) {
                    callback.onException(error(e));
                    return;
                }
                callback.onFetched(record);
                ClientUpdateInfo info = new ClientUpdateInfo();
                info.mVername = record.optString("vername");
                info.mChangelog = record.optString("changelog");
                info.mIsForceUpdate = record.optString("forceUpdate", "0");
                info.mDownurl = record.optString("downloadUrl");
                info.mStatus = record.optString("status", "0");
                callback.onCompleted(info, null, null, null);
            }
        }, "ClientUpdater-check").start();
    }

    /**
     * Fetches info.mDownurl into folder path (null: the app's download folder) as fileName (null:
     * the URL's last segment).
     */
    public void startDownload(final ClientUpdateInfo info, final String fileName, final String path) {
        final long id;
        synchronized (this) {
            id = mNextId++;
            mRunningId = id;
            mCancelled = false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(id, info.mDownurl, fileName, path);
            }
        }, "ClientUpdater-download").start();
    }

    public void cancelDownload(long id) {
        if (id == mRunningId) {
            mCancelled = true;
        }
    }

    private void download(long id, String url, String fileName, String path) {
        File dir = path != null ? new File(path) : mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        String name = fileName != null ? fileName : Uri.parse(url).getLastPathSegment();
        File file = new File(dir, name != null ? name : "update.apk");
        String saved = file.getAbsolutePath();
        sendStatus(new Download(id, saved, DownloadState.DOWNLOADING));
        HttpURLConnection conn = null;
        try {
            dir.mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            long total = conn.getContentLength();
            long done = 0;
            int lastProgress = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (mCancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        mContext.sendBroadcast(new Intent(ACTION_PROGRESS_CHANGE)
                                .setPackage(mContext.getPackageName()).putExtra("progress", progress));
                    }
                }
            }
            if (mCancelled) {
                file.delete();
                sendStatus(new Download(id, saved, DownloadState.CANCEL));
            } else {
                sendStatus(new Download(id, saved, DownloadState.FINISH));
            }
        } catch (IOException e) {
            file.delete();
            sendStatus(new Download(id, saved, DownloadState.FAILED));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void sendStatus(Download download) {
        mContext.sendBroadcast(new Intent(ACTION_STATUS_CHANGE)
                .setPackage(mContext.getPackageName()).putExtra("download", download));
    }

    private String versionName() {
        try {
            String name = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static JSONObject error(Exception e) {
        JSONObject json = new JSONObject();
        try {
            json.put("error", String.valueOf(e));
        } catch (JSONException ignored) {
            // put with a String value never fails
        }
        return json;
    }
}
