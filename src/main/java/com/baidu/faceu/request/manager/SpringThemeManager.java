/*
 * Keeps a list of seasonal activity entries drawn from bundled assets, a cached theme.txt and a
 * network query, and tracks whether the activity is online. Network callbacks post their lists as
 * messages to MyHandler, which runs on a private HandlerThread; it replaces mActivityListFromNet,
 * rebuilds mActivityList from it and starts image and audio downloads for each entry.
 * getThemeFromLocal copies bundled assets to the activity directory, seeds mActivityList with them
 * and loads the cached JSON into the network list. A separate status query sets two flags from a
 * code of "0", "1" or "2".
 */
package com.baidu.faceu.request.manager;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.request.QueryActivityGuideRequest;
import com.baidu.faceu.request.QueryActivityGuideResponse;
import com.baidu.faceu.request.QueryActivityThemeRequest;
import com.baidu.faceu.request.QueryActivityThemeResponse;
import com.baidu.faceu.request.QueryActivityThemeResponse.ActivityList;
import com.baidu.faceu.request.QuerySpringStatusRequest;
import com.baidu.faceu.request.QueryStpringStatusResponse;
import com.baidu.faceu.util.FileDownloader;
import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.MaterialPrefs;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SpringThemeManager {
    protected static final String TAG = SpringThemeManager.class.getSimpleName();

    /**
     * Created lazily by getInstance, which has no locking, so all callers share one instance and
     * one handler thread.
     */
    private static SpringThemeManager mInstance = null;

    /**
     * Set only by MSG_GUIDE handling; stays null until a guide response has arrived.
     */
    private List<QueryActivityGuideResponse.GuideList> mGuideList;
    /**
     * Entries from the last network response or the cached theme.txt; the handler replaces this
     * reference rather than merging into it.
     */
    List<QueryActivityThemeResponse.ActivityList> mActivityListFromNet;
    // 这个活动的状态
    boolean mIsActivityOnline = false;
    // 这个活动的在线状态
    boolean mActivityOnlineStatus = false;
    /**
     * List handed out by getActivityList; every write in this class locks on this list object
     * itself.
     */
    List<QueryActivityThemeResponse.ActivityList> mActivityList;
    /**
     * Download results are only logged; nothing records which files finished.
     */
    private FileDownloader.DownloadCallback myThemeListener = new FileDownloader.DownloadCallback() {

        @Override
        public void onSuccess(String filePath) {
            Logger.info(TAG, "filePath : " + filePath);
        }

        @Override
        public void onFailure(int code, String errorMsg, String url) {
            Logger.info(TAG, "code is : " + code + " ,errorMsg : " + errorMsg + ", url is :" + url);
        }
    };
    /**
     * Built by getAssertResource and null until it runs, so onError on a first run needs
     * getThemeFromLocal to have been called first.
     */
    List<QueryActivityThemeResponse.ActivityList> mActivityListFromAssert;
    QueryActivityThemeRequest.MyActivityResponse mActivityResponse = new QueryActivityThemeRequest.MyActivityResponse() {

        @Override
        public void onResponse(int ret, String stat, List<ActivityList> aActivityList,
                boolean isLocal) {
            if (null != aActivityList && aActivityList.size() > 0) {
                Logger.info(TAG, "aActivityList size : " + aActivityList.size());
            } else {
                Logger.info(TAG, "aActivityList == null");
            }

            // aActivityList may be null here; MyHandler turns a null payload into an empty list.
            Message aMsg = mHandler.obtainMessage(MSG_ACTIVITY, aActivityList);
            mHandler.sendMessage(aMsg);
        }

        @Override
        public void onError(String errorMsg) {
            Logger.info(TAG, "errorMsg : " + errorMsg);

            Logger.info(TAG, "is first in :" + MaterialPrefs.isFirstRun(MyApplication.getContext()));
            // Fallback on failure: the first run uses the bundled asset entries, later runs the
            // cached network list; either is appended to what mActivityList already holds.
            synchronized (mActivityList) {
                if (MaterialPrefs.isFirstRun(MyApplication.getContext())) {
                    mActivityList.addAll(mActivityListFromAssert);

                } else {
                    mActivityList.addAll(mActivityListFromNet);
                }
            }
        }
    };

    private HandlerThread mHandlerThread = new HandlerThread("activity_thread");

    MyHandler mHandler;

    public static final int MSG_ACTIVITY = 10000;

    public static final int MSG_GUIDE = 10001;

    /**
     * The thread must be started before getLooper, because HandlerThread.getLooper returns null
     * for a thread that has not started.
     */
    private SpringThemeManager() {
        mHandlerThread.start();
        mHandler = new MyHandler(mHandlerThread.getLooper());
        mActivityListFromNet = new ArrayList<ActivityList>();
        mActivityList = new ArrayList<ActivityList>();
    }

    public static SpringThemeManager getInstance() {
        if (null == mInstance) {
            mInstance = new SpringThemeManager();
        }

        return mInstance;
    }

    /**
     * Runs on the handler thread: rebuilds mActivityList as a copy of the network list, which
     * drops any asset entries added earlier, then asks FileDownloader for each entry's image via
     * fetchFile and audio via fetchAudio, skipping empty URLs.
     */
    public void handleAcitity() {
        synchronized (mActivityList) {
            mActivityList.clear();
            if (null != mActivityListFromNet) {
                mActivityList.addAll(mActivityListFromNet);
            }
        }
        // This loop reads mActivityList outside the lock, so entries appended meanwhile by onError
        // are picked up only if they arrive before the loop ends.
        if (null != mActivityList && mActivityList.size() > 0) {
            for (int i = 0; i < mActivityList.size(); i++) {
                if (!TextUtils.isEmpty(mActivityList.get(i).imageurl)) {
                    FileDownloader.fetchFile(mActivityList.get(i).imageurl, myThemeListener);
                }

                if (!TextUtils.isEmpty(mActivityList.get(i).activityurl)) {
                    FileDownloader.fetchAudio(mActivityList.get(i).activityurl, myThemeListener);
                }
            }
        }
    }

    public void handleGuide() {

    }

    /**
     * Returns the live list, not a copy; a caller iterating it while the handler thread rebuilds
     * it should lock on the list.
     */
    public List<QueryActivityThemeResponse.ActivityList> getActivityList() {
        return mActivityList;
    }

    public List<QueryActivityGuideResponse.GuideList> getGuideList() {
        return mGuideList;
    }

    /**
     * True for status codes "1" and "2", false for "0", any other code or a failed query.
     */
    public boolean getIsActivityOnline() {
        return mIsActivityOnline;
    }

    /**
     * True only after code "1"; code "2" sets it false, and other codes leave the previous value.
     */
    public boolean getActivityOnlineStatus() {
        return mActivityOnlineStatus;
    }

    class MyHandler extends Handler {

        private MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message aMsg) {
            super.handleMessage(aMsg);
            switch (aMsg.what) {
                case MSG_ACTIVITY:
                    // A null payload becomes an empty list, so handleAcitity then leaves
                    // mActivityList empty.
                    mActivityListFromNet = null != aMsg.obj
                            ? (List<QueryActivityThemeResponse.ActivityList>) aMsg.obj
                            : new ArrayList<ActivityList>();
                    handleAcitity();
                    break;

                case MSG_GUIDE:
                    mGuideList = (List<QueryActivityGuideResponse.GuideList>) aMsg.obj;
                    // handleGuide does nothing, so a guide response only replaces mGuideList.
                    handleGuide();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Must run before onError can use the asset list; it appends the asset entries to
     * mActivityList without clearing it first, then reloads the cached network list.
     */
    public void getThemeFromLocal() {
        getAssertResource();
        synchronized (mActivityList) {
            mActivityList.addAll(mActivityListFromAssert);
        }
        // Cleared before reading the cache so that a missing or empty theme.txt leaves the network
        // list empty.
        mActivityListFromNet.clear();
        String activityJson = FileUtil.readLines(FileUtil.getActivityPath() + "theme.txt");
        Logger.info(TAG, "jsonActivity: " + activityJson);

        if (!TextUtils.isEmpty(activityJson)) {
            // json ->json bean
            QueryActivityThemeResponse response = new Gson().fromJson(activityJson, QueryActivityThemeResponse.class);

            // The cached list is kept only when both data and activitylist parsed; otherwise the
            // cleared list stays.
            if (null != response.data && null != response.data.activitylist) {
                mActivityListFromNet = response.data.activitylist;
            }
        }
    }

    public void getSpringTheme() {

        QueryActivityThemeRequest aRequest = new QueryActivityThemeRequest("http://api.example/app/api",
                null, mActivityResponse);

        // A 10000 ms timeout with one retry and multiplier 1.0: Volley adds timeout times
        // multiplier on retry, so the second try waits 20000 ms.
        aRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));

        MyApplication.getVolleyQueue().add(aRequest);
    }

    /**
     * Rebuilds the asset list from scratch. Each image call inserts at index 0, so the final order
     * is the "60000" entry, then "60001"; the music call then gives both entries the same
     * activityurl.
     */
    public void getAssertResource() {
        if (null == mActivityListFromAssert) {
            mActivityListFromAssert = new ArrayList<ActivityList>();
        }
        mActivityListFromAssert.clear();
        String imageName = "activity_papercut.png", activityUrlName = "spring_music.mp3";
        String imageUrl = "741FC3C166379F1CC7258D13881BAF5D";
        copyAssertImageResource(imageName, imageUrl, "60001");
        imageName = "activity_couplet.png";
        imageUrl = "2F89C88339371175A8E7717B0F391CE7";
        copyAssertImageResource(imageName, imageUrl, "60000");

        String activityUrl = "6BB5580064431EF789D11DF73C2F9AFC";
        copyAssertMusicResource(activityUrlName, activityUrl);

    }

    /**
     * Copies an image from the assets and adds it to the local activity list.
     *
     * @param path
     *            asset file name
     * @param assetName
     *            target file name, also used as the image url
     * @param imageUrl
     *            activity id
     */
    public void copyAssertImageResource(String path, String assetName, String imageUrl) {
        // In this call the second argument is the target file name and also the entry's imageurl,
        // and the third is the entry id.
        copyAssertResourceToSdcard(FileUtil.getActivityPath() + assetName, path, assetName);
        ActivityList activiyList = new ActivityList();
        activiyList.id = imageUrl;
        activiyList.imageurl = assetName;
        activiyList.flag = "0";
        // Inserting at the front puts the most recently added image first.
        mActivityListFromAssert.add(0,activiyList);
    }

    /**
     * Copies the music from the assets and sets it on every local activity.
     *
     * @param path
     *            asset file name
     * @param assetName
     *            target file name, also used as the activity url
     */
    public void copyAssertMusicResource(String path, String assetName) {
        // Must run after the image calls, since it only sets activityurl on entries already in the
        // list.
        copyAssertResourceToSdcard(FileUtil.getActivityPath() + assetName, path, assetName);
        for (int i = 0; i < mActivityListFromAssert.size(); i++) {
            mActivityListFromAssert.get(i).activityurl = assetName;
        }
    }

    /**
     * 
     * @param parentPath
     *            target file path
     * @param assetPath
     *            Asset Path
     * @param filePath
     *            target file name (not used)
     */
    public void copyAssertResourceToSdcard(String parentPath, String assetPath, String filePath) {
        File file = new File(parentPath);
        InputStream stream = null;
        try {
            // Copies only when the target file does not exist, so a file already on disk is never
            // overwritten; filePath is not read, and any exception is printed and ignored.
            if (!file.exists()) {
                AssetManager am = MyApplication.getContext().getAssets();
                stream = am.open(assetPath);
                FileUtil.writeStreamToFile(stream, parentPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    QueryActivityGuideRequest.MyGuideResponse mMyGuideResponse = new QueryActivityGuideRequest.MyGuideResponse() {

        @Override
        public void onResponse(int ret, String msg, List<QueryActivityGuideResponse.GuideList> aGuideList) {
            if (null != aGuideList && aGuideList.size() > 0) {
                Logger.info(TAG, "aGuideList size : " + aGuideList.size());
            } else {
                Logger.info(TAG, "aGuideList == null");
            }

            // aGuideList may be null and is stored as is; MSG_GUIDE has no null-to-empty
            // conversion.
            Message aMsg = mHandler.obtainMessage(MSG_GUIDE, aGuideList);
            mHandler.sendMessage(aMsg);
        }

        @Override
        public void onError(String errorMsg) {
        }
    };

    // 下面是查询活动状态相关方法
    public void getSpringStatus() {
        // Same request pattern as getSpringTheme: 10 s first timeout, one retry at 20 s.
        QuerySpringStatusRequest aRequest = new QuerySpringStatusRequest("http://api.example/app/api",
                null, mSpringStatusResponse);

        aRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));

        MyApplication.getVolleyQueue().add(aRequest);
    }

    QuerySpringStatusRequest.MyAcitivitySpringStatusResponse mSpringStatusResponse = new QuerySpringStatusRequest.MyAcitivitySpringStatusResponse() {

        @Override
        public void onResponse(int ret, String stat, QueryStpringStatusResponse.Data aData) {
            Logger.info(TAG, "on response ");
            // Empty or missing status leaves both flags as they were.
            if (null != aData && !TextUtils.isEmpty(aData.activitystatus)) {
                Logger.info(TAG, "aData.activitystatus : " + aData.activitystatus);
                // The chain below overrides this; for example "2" ends with mIsActivityOnline true
                // and mActivityOnlineStatus false.
                mIsActivityOnline = aData.activitystatus.equals("1") ? true : false;

                if (("0").equals(aData.activitystatus)) {
                    mIsActivityOnline = false;
                } else if ("1".equals(aData.activitystatus)) {
                    mActivityOnlineStatus = true;
                    mIsActivityOnline = true;
                } else if ("2".equals(aData.activitystatus)) {
                    mActivityOnlineStatus = false;
                    mIsActivityOnline = true;
                } else {
                    mIsActivityOnline = false;
                }
            }
        }

        @Override
        public void onError(String errorMsg) {
            // Only mIsActivityOnline is reset; mActivityOnlineStatus keeps its last value.
            mIsActivityOnline = false;
        }
    };
}
