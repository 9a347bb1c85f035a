/*
 * Keeps one in-memory list of face materials, dataList, in step with three database tables and
 * with two server feeds: a shared catalogue and, when an account is logged in, that account's own
 * items. syncMaterials starts the network fetches, and their results are merged on the data thread
 * by handleExcellentMaterials and handleUserMaterials. A pair of finish flags holds back
 * downloadImagesAndPts until the catalogue merge and, when logged in, the user merge have both
 * run. Finished downloads are handled on a second thread, which writes file paths, thumbnails and
 * landmark points into dataList and into the matching table row. That row is found again by URL.
 */
package com.baidu.faceu.dao.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.dao.material.ExcellentMaterialDao;
import com.baidu.faceu.dao.material.LocalMaterialDao;
import com.baidu.faceu.dao.material.MaterialDao;
import com.baidu.faceu.dao.model.ExcellentMaterial;
import com.baidu.faceu.dao.model.LocalMaterial;
import com.baidu.faceu.dao.model.MaterialData;
import com.baidu.faceu.request.QueryUserMaterialResponse.UserMaterial;
import com.baidu.faceu.request.manager.MaterialRequestManager;
import com.baidu.faceu.request.manager.UserMaterialManager;
import com.baidu.faceu.request.material.QueryExcellentMaterialResponse.Material;
import com.baidu.faceu.util.AppState;
import com.baidu.faceu.util.DensityUtil;
import com.baidu.faceu.util.FileDownloader;
import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.ImageCache;
import com.baidu.faceu.util.KeyGenerator;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.MaterialPrefs;
import com.baidu.userinfo.UserInfoManager;
import com.baidu.sapi2.SapiAccountManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Singleton whose lists are changed from callers' threads, the data thread and the download
 * thread; only some methods take the instance lock, and dataList alone is a synchronized wrapper.
 */
public class MaterialManager {
    static final String TAG = MaterialManager.class.getSimpleName();

    /**
     * MSG_EXCELLENT_LIST and MSG_USER_LIST are handled by DataHandler, MSG_DOWNLOAD_DONE and
     * MSG_PTS_DONE by DownloadHandler; MSG_DOWNLOAD_PREPARE and MSG_DOWNLOAD_FAILED fall to the
     * default case in both handlers.
     */
    public static final int MSG_EXCELLENT_LIST = 10000;
    public static final int MSG_DOWNLOAD_PREPARE = 10001;
    public static final int MSG_DOWNLOAD_FAILED = 10003;
    public static final int MSG_DOWNLOAD_DONE = 10004;
    public static final int MSG_PTS_DONE = 10005;
    public static final int MSG_USER_LIST = 10006;

    /**
     * Selectors for indexOfExcellentByKey and indexOfLocalByKey: TYPE_EXCELLENT compares a
     * record's materialUrl, TYPE_LOCAL compares its ptsUrl.
     */
    public static final int TYPE_EXCELLENT = 20000;
    public static final int TYPE_LOCAL = 20001;

    /**
     * Merged list handed to listeners, holding catalogue and user entries together and re-sorted
     * with Collections.sort after bulk changes. Download results address entries by index, so they
     * re-find positions by URL before writing, since sorting or removal shifts them.
     */
    List<MaterialData> dataList = Collections.synchronizedList(new ArrayList<MaterialData>());
    /**
     * Catalogue display entries rebuilt by loadServerMaterials, loadAllMaterials and
     * operateDatabase; checkMaterialCounts compares its size with the fetched list.
     */
    List<MaterialData> excellentDataList = new ArrayList<MaterialData>();
    /**
     * Reused buffer returned by the loadLocalMaterials methods; each call clears and refills this
     * same object, so a result a caller kept from an earlier call changes under it.
     */
    List<MaterialData> localDataList = new ArrayList<MaterialData>();

    /**
     * Latest catalogue response, stored by DataHandler just before handleExcellentMaterials runs;
     * operateDatabase rebuilds the whole catalogue from it.
     */
    List<Material> netExcellentMaterials = new ArrayList<Material>();
    /**
     * Catalogue rows kept in memory; download results search it by materialUrl or ptsUrl to decide
     * which table row to update.
     */
    List<ExcellentMaterial> excellentMaterialList = new ArrayList<ExcellentMaterial>();
    /**
     * Catalogue rows first seen during the current merge, batch-inserted at the end of
     * handleExcellentMaterials.
     */
    List<ExcellentMaterial> deltaExcellentMaterials = new ArrayList<ExcellentMaterial>();

    /**
     * User rows for the current login state; download results search it after the catalogue search
     * fails.
     */
    List<LocalMaterial> localMaterialList = new ArrayList<LocalMaterial>();
    /**
     * User rows first seen during the current merge, added to localMaterialList and batch-inserted
     * at the end of handleUserMaterials.
     */
    List<LocalMaterial> deltaUserMaterials = new ArrayList<LocalMaterial>();

    List<UserMaterial> userMaterialsFromNet = new ArrayList<UserMaterial>();

    /**
     * Raised under the instance lock by DownloadHandler for each finished image; operateDatabase
     * resets it to 0 and also raises it once per queued download.
     */
    private int downloadCount = 0;
    /**
     * Guards syncMaterials against overlapping runs; set there and cleared in downloadImagesAndPts
     * or through setSyncing.
     */
    private boolean isSyncing = false;
    /**
     * Set once a merge has processed a non-empty server list; downloadImagesAndPts only notifies
     * dataListener while it is true.
     */
    private boolean isDataReady = false;
    /**
     * Counts addLocalMaterial calls since the last setAddFaceCount.
     */
    private int addFaceCount = 0;
    /**
     * Join flags for the two merge handlers; each handler checks the other's flag so the download
     * step waits for both. syncMaterials resets them.
     */
    private boolean isLocalHandleFinish = false;
    private boolean isExcellentHandleFinish = false;
    /**
     * Last size taken from localMaterialList by the loaders and local add/remove methods;
     * compressBitmap only logs it.
     */
    private int countLocalStar = 0;
    private DataListener dataListener;
    private PicListener picListener;
    private PtsListener ptsListener;

    private static MaterialManager instance;
    Context context;
    MaterialDao materialDao;
    private static ExcellentMaterialDao excellentDao;
    private static LocalMaterialDao localDao;

    private HandlerThread dataThread;
    DataHandler dataHandler;
    private HandlerThread downloadThread;
    DownloadHandler downloadHandler;

    private FileDownloader.DownloadResultListener downloadCallback = new ResourceDownloadCallback(this);
    private FileDownloader.DownloadResultListener ptsCallback = new PackageDownloadCallback(this);

    private FileUtil.FileCallback syncCallback = new FileReadyCallback(this);

    /**
     * Private, so construction goes through getInstance. Each HandlerThread is started before
     * getLooper is called, because getLooper returns null for a thread that has not started and
     * the Handler would then have no looper.
     */
    private MaterialManager(Context context) {
        this.context = context;
        materialDao = new MaterialDao(context);
        excellentDao = new ExcellentMaterialDao(context);
        localDao = new LocalMaterialDao(context);

        dataThread = new HandlerThread("dao_mLanager");
        dataThread.start();
        dataHandler = new DataHandler(dataThread.getLooper());

        downloadThread = new HandlerThread("dao_data_thread");
        downloadThread.start();
        downloadHandler = new DownloadHandler(downloadThread.getLooper());
    }

    public void setPtsListener(PtsListener ptsListener) {
        this.ptsListener = ptsListener;
    }

    /**
     * Lazily creates the single instance under the class lock; the context from the first call is
     * kept for the life of the process and later arguments are ignored.
     */
    public synchronized static MaterialManager getInstance(Context context) {
        if (instance == null) {
            instance = new MaterialManager(context);
        }
        return instance;
    }

    /**
     * Returns the live synchronized list, not a copy; later merges, removals and sorts change what
     * the caller holds.
     */
    public List<MaterialData> getDataList() {
        return dataList;
    }

    /**
     * Returns the current list object; the loaders assign a new list to the field, so a reference
     * taken earlier can stop reflecting the manager's state.
     */
    public List<LocalMaterial> getLocalMaterialList() {
        return localMaterialList;
    }

    /**
     * Deletes every row from the catalogue, user and legacy tables, in that order, and returns the
     * count reported by materialDao.deleteAllMaterial alone.
     */
    public int getMaterialCount() {
        excellentDao.deleteAll();
        localDao.deleteAll();
        return materialDao.deleteAllMaterial();
    }

    /**
     * Deletes through materialDao.deleteServerMaterial and returns its count; nothing is read.
     */
    public int getDataCount() {
        return materialDao.deleteServerMaterial();
    }

    /**
     * Deletes all catalogue rows and returns the count; operateDatabase calls it right before
     * re-inserting the fresh catalogue.
     */
    public int getExcellentCount() {
        return excellentDao.deleteAll();
    }

    /**
     * Adds a newly made user material at the front of both lists, stores it, and on a successful
     * insert starts a sync, which is ignored while one is running. The front position lasts only
     * until the sorts, whose order comes from the element types' compareTo. An empty or null
     * materialType becomes 0; a non-numeric one throws NumberFormatException after
     * localMaterialList has been changed but before dataList and the table are.
     */
    public synchronized void addLocalMaterial(LocalMaterial aLocalMaterial, boolean isLogin) {
        Logger.info(TAG, aLocalMaterial.toString());
        // 添加本地人脸
        ++addFaceCount;
        Logger.info(TAG, "mAddFaceCount : " + addFaceCount);
        localMaterialList.add(0, aLocalMaterial);
        Collections.sort(localMaterialList);

        MaterialData aStartMaterial = new MaterialData();
        aStartMaterial.id = aLocalMaterial.id;
        aStartMaterial.featurePoint = aLocalMaterial.pts;
        aStartMaterial.materialPath = aLocalMaterial.materialPath;
        aStartMaterial.smallMaterialPath = aLocalMaterial.smallMaterialPath;
        aStartMaterial.materialUrl = aLocalMaterial.materialUrl;
        aStartMaterial.methodType = aLocalMaterial.methodType;
        if (aLocalMaterial.materialType != null && aLocalMaterial.materialType.length() > 0) {
            aStartMaterial.materialType = Integer.parseInt(aLocalMaterial.materialType);
        } else {
            aStartMaterial.materialType = 0;
        }
        aStartMaterial.ptsUrl = aLocalMaterial.ptsUrl;
        Logger.info(TAG, "add before mDataList size :  " + dataList.size());
        aStartMaterial.userId = aLocalMaterial.activityId;
        aStartMaterial.title = aLocalMaterial.materialName;
        this.dataList.add(0, aStartMaterial);
        Logger.info(TAG, "add after mDataList size :  " + dataList.size());
        // insert returns the new row id; -1 or 0 skips the sync, so only a positive id triggers
        // it.
        long localRow = localDao.insert(aLocalMaterial);
        Logger.info(TAG, " addUserMaterial row id : " + localRow);
        // 保存成功，通知服务器保存
        if (localRow != -1 && localRow > 0) {
            syncMaterials();
        }
        // The final sort moves the new entry to wherever MaterialData ordering places it.
        Collections.sort(dataList);
    }

    /**
     * Copies a MaterialData into the user table only when materialType is 0 and its id contains
     * "user"; any other input is just logged. Name and key get a fresh KeyGenerator key plus
     * ".jpg", so key K gives "K.jpg". The row is appended to localMaterialList unsorted, and
     * dataList is not touched.
     */
    public void insertLocalMaterial(MaterialData aMaterial) {
        Logger.info(TAG, "insertLocalMaterial  " + aMaterial.toString());
        String dt = KeyGenerator.generateKey();
        String materialKey = dt + ".jpg";
        Logger.info(TAG, "materialkey :  " + materialKey);
        if (aMaterial.materialType == 0 && aMaterial.id.contains("user")) {
            LocalMaterial aLocalMaterial = new LocalMaterial();
            aLocalMaterial.id = aMaterial.id;
            aLocalMaterial.pts = aMaterial.featurePoint;
            aLocalMaterial.materialPath = String.valueOf(aMaterial.materialType);
            aLocalMaterial.materialPath = aMaterial.materialPath;
            aLocalMaterial.smallMaterialPath = aMaterial.smallMaterialPath;
            aLocalMaterial.methodType = aMaterial.methodType;
            aLocalMaterial.materialName = materialKey;
            aLocalMaterial.materialKey = materialKey;
            aLocalMaterial.activityId = aMaterial.userId;
            localDao.insert(aLocalMaterial);
            localMaterialList.add(aLocalMaterial);
            countLocalStar = localMaterialList.size();
        }
    }

    /**
     * For materialType 0, deletes the user row by id and removes matching entries from
     * localMaterialList; dataList is left as it is and other types are ignored.
     */
    public void removeLocalMaterial(MaterialData aMaterial) {
        Logger.info(TAG, "insertLocalMaterial  " + aMaterial.toString());
        if (aMaterial.materialType == 0) {
            localDao.deleteById(aMaterial.id);
            // update localMaterialList
            for (int i = 0; i < localMaterialList.size(); i++) {
                if (localMaterialList.get(i).id.equals(aMaterial.id)) {
                    LocalMaterial removedLocalMate = localMaterialList.remove(i);
                    Logger.info(TAG, "removedLocalMate : " + removedLocalMate.toString());
                    countLocalStar = localMaterialList.size();
                }
            }

        }
    }

    /**
     * Deletes only the database row; the in-memory lists keep the entry. A null material or an
     * empty id throws RuntimeException instead of returning a count.
     */
    public int deleteLocalMaterial(LocalMaterial aLocalMaterial) {
        if (aLocalMaterial == null || TextUtils.isEmpty(aLocalMaterial.id)) {
            throw new RuntimeException("aLocalMaterial == null ");
        }
        return localDao.deleteById(aLocalMaterial.id);
    }

    /**
     * Copies feature points, paths, method type and user id from aData into the first in-memory
     * record with the same id and persists that record. Type 0 searches localMaterialList, any
     * other type searches excellentMaterialList; no match means no write. The return value is 0 in
     * every case, not a row count.
     */
    public int updateMaterial(MaterialData aData) {
        if (aData.materialType == 0) {
            for (int i = 0; i < localMaterialList.size(); i++) {
                if (localMaterialList.get(i).id.equals(aData.id)) {
                    localMaterialList.get(i).pts = aData.featurePoint;
                    localMaterialList.get(i).materialPath = aData.materialPath;
                    localMaterialList.get(i).methodType = aData.methodType;
                    localMaterialList.get(i).smallMaterialPath = aData.smallMaterialPath;
                    localMaterialList.get(i).activityId = aData.userId;
                    localDao.update(localMaterialList.get(i));
                    break;
                }
            }
        } else {
            for (int i = 0; i < excellentMaterialList.size(); i++) {
                if (excellentMaterialList.get(i).id.equals(aData.id)) {
                    excellentMaterialList.get(i).pts = aData.featurePoint;
                    excellentMaterialList.get(i).materialPath = aData.materialPath;
                    excellentMaterialList.get(i).methodType = aData.methodType;
                    excellentMaterialList.get(i).smallMaterialPath = aData.smallMaterialPath;
                    excellentMaterialList.get(i).activityId = aData.userId;
                    excellentDao.update(excellentMaterialList.get(i));
                    break;
                }
            }
        }
        return 0;
    }

    public int updateLocalMaterial(LocalMaterial aMaterial) {
        return localDao.update(aMaterial);
    }

    /**
     * Reads legacy rows through MaterialDao; upgradeDatabase runs the same query to migrate them.
     */
    public List<MaterialData> getDbMaterialList() {
        return materialDao.getLocalMaterialFromDb();
    }

    /**
     * Replaces localMaterialList from the table and rebuilds localDataList from it. A logged-in
     * account gets its uploaded rows; otherwise all rows not yet uploaded are read, whatever their
     * user. The shared localDataList is returned, and the elapsed time is only logged.
     */
    public List<MaterialData> loadLocalMaterials() {
        long getDbStart = Calendar.getInstance().getTimeInMillis();
        if (SapiAccountManager.getInstance().isLogin()) {
            String user = SapiAccountManager.getInstance().getSession().uid;
            localMaterialList = localDao.getByIsUploadAndUser(true, user);

        } else {
            localMaterialList = localDao.getByIsUpload(false);
        }
        Logger.info(TAG, "getLocalMaterialListFromDB size : " + localMaterialList.size());
        localDataList.clear();
        if (localMaterialList.size() > 0 && localMaterialList != null) {
            countLocalStar = localMaterialList.size();
            for (int i = 0; i < localMaterialList.size(); i++) {
                MaterialData localMaterialData = new MaterialData();
                // Items known to the server are addressed by serverId, ones never uploaded by
                // their local id; the same choice is made again below with the same result.
                if (TextUtils.isEmpty(localMaterialList.get(i).serverId)) {
                    localMaterialData.id = localMaterialList.get(i).id;
                } else {
                    localMaterialData.id = localMaterialList.get(i).serverId;
                }
                localMaterialData.materialUrl = localMaterialList.get(i).materialUrl;
                localMaterialData.smallMaterialPath = localMaterialList.get(i).smallMaterialPath;
                localMaterialData.featurePoint = localMaterialList.get(i).pts;
                localMaterialData.userId = localMaterialList.get(i).activityId;
                localMaterialData.materialPath = localMaterialList.get(i).materialPath;
                if (TextUtils.isEmpty(localMaterialList.get(i).serverId)) {
                    localMaterialData.id = localMaterialList.get(i).id;
                } else {
                    localMaterialData.id = localMaterialList.get(i).serverId;
                }
                localMaterialData.methodType = localMaterialList.get(i).methodType;
                if (!TextUtils.isEmpty(localMaterialList.get(i).materialType)) {
                    localMaterialData.materialType = Integer.parseInt(localMaterialList.get(i).materialType);
                }
                localDataList.add(localMaterialData);
            }
        }
        long getDbEnd = Calendar.getInstance().getTimeInMillis();
        Logger.debug(TAG, "time consumed for getLocalMaterialListFromDB is " + (getDbEnd - getDbStart));
        return localDataList;
    }

    /**
     * Chooses rows from the account manager's login state exactly as loadLocalMaterials does and
     * maps them the same way, with serverId taking the place of id when present.
     */
    public List<MaterialData> loadLocalMaterialsByUser(String userId, boolean userIsUpload) {
        long getDbStart = Calendar.getInstance().getTimeInMillis();
        if (SapiAccountManager.getInstance().isLogin()) {
            String user = SapiAccountManager.getInstance().getSession().uid;
            localMaterialList = localDao.getByIsUploadAndUser(true, user);

        } else {
            localMaterialList = localDao.getByIsUpload(false);
        }
        Logger.info(TAG, "getLocalMaterialListFromDB size : " + localMaterialList.size());
        localDataList.clear();
        if (localMaterialList.size() > 0 && localMaterialList != null) {
            countLocalStar = localMaterialList.size();
            for (int i = 0; i < localMaterialList.size(); i++) {
                MaterialData localMaterialData = new MaterialData();
                localMaterialData.id = localMaterialList.get(i).id;
                localMaterialData.materialUrl = localMaterialList.get(i).materialUrl;
                localMaterialData.smallMaterialPath = localMaterialList.get(i).smallMaterialPath;
                localMaterialData.featurePoint = localMaterialList.get(i).pts;
                localMaterialData.userId = localMaterialList.get(i).activityId;
                localMaterialData.materialPath = localMaterialList.get(i).materialPath;
                if (TextUtils.isEmpty(localMaterialList.get(i).serverId)) {
                    localMaterialData.id = localMaterialList.get(i).id;
                } else {
                    localMaterialData.id = localMaterialList.get(i).serverId;
                }
                localMaterialData.methodType = localMaterialList.get(i).methodType;
                if (!TextUtils.isEmpty(localMaterialList.get(i).materialType)) {
                    localMaterialData.materialType = Integer.parseInt(localMaterialList.get(i).materialType);
                }
                localDataList.add(localMaterialData);
            }
        }
        long getDbEnd = Calendar.getInstance().getTimeInMillis();
        Logger.debug(TAG, "time consumed for getLocalMaterialListFromDB is " + (getDbEnd - getDbStart));
        return localDataList;
    }

    /**
     * Loads every user row, whatever its owner or upload state, into localMaterialList and
     * localDataList. The id assigned last is the row's own id, so entries from this loader carry
     * local ids even when serverId is set; operateDatabase takes the user part of dataList from
     * here.
     */
    public List<MaterialData> loadLocalMaterialsFromDb() {
        long getDbStart = Calendar.getInstance().getTimeInMillis();
        localMaterialList = localDao.getAll();
        Logger.info(TAG, "getLocalMaterialListFromDB size : " + localMaterialList.size());
        localDataList.clear();
        if (localMaterialList.size() > 0 && localMaterialList != null) {
            countLocalStar = localMaterialList.size();
            for (int i = 0; i < localMaterialList.size(); i++) {
                MaterialData localMaterialData = new MaterialData();
                if (TextUtils.isEmpty(localMaterialList.get(i).serverId)) {
                    localMaterialData.id = localMaterialList.get(i).id;
                } else {
                    localMaterialData.id = localMaterialList.get(i).serverId;
                }
                localMaterialData.materialUrl = localMaterialList.get(i).materialUrl;
                localMaterialData.smallMaterialPath = localMaterialList.get(i).smallMaterialPath;
                localMaterialData.featurePoint = localMaterialList.get(i).pts;
                localMaterialData.materialPath = localMaterialList.get(i).materialPath;
                localMaterialData.id = localMaterialList.get(i).id;
                localMaterialData.userId = localMaterialList.get(i).activityId;
                localMaterialData.methodType = localMaterialList.get(i).methodType;

                if (!TextUtils.isEmpty(localMaterialList.get(i).materialType)) {
                    localMaterialData.materialType = Integer.parseInt(localMaterialList.get(i).materialType);
                }
                localDataList.add(localMaterialData);
            }
        }
        long getDbEnd = Calendar.getInstance().getTimeInMillis();
        Logger.debug(TAG, "time consumed for getLocalMaterialListFromDB is " + (getDbEnd - getDbStart));
        return localDataList;
    }

    /**
     * Builds excellentDataList from the catalogue table without touching excellentMaterialList or
     * dataList; ptsUrl and userId are not copied, empty materialType or shareNum text leaves the
     * field unset, and non-numeric text throws NumberFormatException.
     */
    public List<MaterialData> loadServerMaterials() {
        long getDbStart = Calendar.getInstance().getTimeInMillis();
        excellentDataList.clear();
        List<ExcellentMaterial> excellentMaterialFromDB = excellentDao.queryAll();
        if (excellentMaterialFromDB.size() > 0 && excellentMaterialFromDB != null) {
            for (int i = 0; i < excellentMaterialFromDB.size(); i++) {
                MaterialData excellentMaterialData = new MaterialData();
                excellentMaterialData.id = excellentMaterialFromDB.get(i).id;
                excellentMaterialData.materialUrl = excellentMaterialFromDB.get(i).materialUrl;
                excellentMaterialData.smallMaterialPath = excellentMaterialFromDB.get(i).smallMaterialPath;
                excellentMaterialData.featurePoint = excellentMaterialFromDB.get(i).pts;
                excellentMaterialData.materialPath = excellentMaterialFromDB.get(i).materialPath;
                excellentMaterialData.id = excellentMaterialFromDB.get(i).id;
                excellentMaterialData.letter = excellentMaterialFromDB.get(i).letter;
                excellentMaterialData.methodType = excellentMaterialFromDB.get(i).methodType;
                excellentMaterialData.title = excellentMaterialFromDB.get(i).materialName;
                if (!TextUtils.isEmpty(excellentMaterialFromDB.get(i).materialType)) {
                    excellentMaterialData.materialType = Integer.parseInt(excellentMaterialFromDB.get(i).materialType);
                }
                if (!TextUtils.isEmpty(excellentMaterialFromDB.get(i).shareNum)) {
                    excellentMaterialData.shareNum = Integer.parseInt(excellentMaterialFromDB.get(i).shareNum);
                }
                excellentDataList.add(excellentMaterialData);
            }
        }
        long getDbEnd = Calendar.getInstance().getTimeInMillis();
        Logger.debug(TAG, "time consumed for getServerMaterialListFromDB is " + (getDbEnd - getDbStart));
        return excellentDataList;
    }

    /**
     * Cold-start load: migrates legacy rows when AppState.isDatabaseUpgrade is set, then rebuilds
     * dataList from the catalogue table followed by the user rows for the current login state, and
     * sorts it. On login, rows saved while logged out ("nouser", not uploaded) are first given to
     * the account with status "0" and isUpload false, which is the query handleUserMaterials uses
     * to pick rows for upload.
     */
    public List<MaterialData> loadAllMaterials() {
        long getDbStart = Calendar.getInstance().getTimeInMillis();
        materialDao.getLocalMaterialFromDb();
        Logger.info(TAG, "getAllMaterialFromDB AppState.isDatabaseUpgrade : " + AppState.isDatabaseUpgrade);
        if (AppState.isDatabaseUpgrade) {
            upgradeDatabase();
        }
        excellentMaterialList.clear();
        // The query result replaces the field, so the clear above only empties the old list
        // object.
        excellentMaterialList = excellentDao.queryAll();
        Logger.debug(TAG, "allExcellentMaterialFromDB size : " + excellentMaterialList.size());

        dataList.clear();
        excellentDataList.clear();
        if (excellentMaterialList.size() > 0 && excellentMaterialList != null) {
            for (int i = 0; i < excellentMaterialList.size(); i++) {
                Logger.info(TAG, excellentMaterialList.get(i).toString());
                MaterialData excellentMaterialData = new MaterialData();
                excellentMaterialData.id = excellentMaterialList.get(i).id;
                excellentMaterialData.materialUrl = excellentMaterialList.get(i).materialUrl;
                excellentMaterialData.smallMaterialPath = excellentMaterialList.get(i).smallMaterialPath;
                excellentMaterialData.featurePoint = excellentMaterialList.get(i).pts;
                excellentMaterialData.ptsUrl = excellentMaterialList.get(i).ptsUrl;

                excellentMaterialData.materialPath = excellentMaterialList.get(i).materialPath;
                excellentMaterialData.id = excellentMaterialList.get(i).id;
                excellentMaterialData.letter = excellentMaterialList.get(i).letter;
                excellentMaterialData.methodType = excellentMaterialList.get(i).methodType;
                excellentMaterialData.title = excellentMaterialList.get(i).materialName;
                excellentMaterialData.userId = excellentMaterialList.get(i).activityId;
                if (!TextUtils.isEmpty(excellentMaterialList.get(i).materialType)) {
                    excellentMaterialData.materialType = Integer.parseInt(excellentMaterialList.get(i).materialType);
                }
                if (!TextUtils.isEmpty(excellentMaterialList.get(i).shareNum)) {
                    excellentMaterialData.shareNum = Integer.parseInt(excellentMaterialList.get(i).shareNum);
                }
                dataList.add(excellentMaterialData);
            }
        }
        localMaterialList.clear();
        if (SapiAccountManager.getInstance().isLogin()) {
            String loginUser = SapiAccountManager.getInstance().getSession().uid;
            List<LocalMaterial> noUserMaterials = localDao.getByIsUploadAndUser(false, "nouser");
            Logger.info(TAG, "prepare handle no user mLocalMaterialList size  : " + noUserMaterials.size());
            for (int k = 0; k < noUserMaterials.size(); k++) {
                Logger.info(TAG, "before update noUserLocalMaterial :  " + noUserMaterials.get(k).toString());
                noUserMaterials.get(k).user = loginUser;
                noUserMaterials.get(k).isUpload = false;
                noUserMaterials.get(k).status = "0";
                // Rows with no materialKey get a fresh KeyGenerator key before the update is
                // written.
                if (noUserMaterials.get(k).materialKey == null || noUserMaterials.get(k).materialKey.length() <= 0) {
                    noUserMaterials.get(k).materialKey = KeyGenerator.generateKey();
                }
                Logger.info(TAG, "after update noUserLocalMaterial :  " + noUserMaterials.get(k).toString());
                int i = localDao.update(noUserMaterials.get(k));
                Logger.info(TAG, "update count : " + i);
            }
            Logger.info(TAG, "user : " + loginUser);
            // Reads every row of the account with status "0", which now includes the rows just
            // reassigned, and sorts them.
            localMaterialList = localDao.getByUserAndStatus(loginUser, "0");
            Collections.sort(localMaterialList);
            Logger.info(TAG, " user mLocalMaterialList size  : " + localMaterialList.size());
            for (int k = 0; k < localMaterialList.size(); k++) {
                Logger.info(TAG, "see user material : " + localMaterialList.get(k).toString());
            }
        } else {
            // Logged out, only rows still owned by "nouser" and not uploaded are shown.
            localMaterialList = localDao.getByIsUploadAndUser(false, "nouser");
            Logger.info(TAG, "no user mLocalMaterialList size  : " + localMaterialList.size());
            for (int k = 0; k < localMaterialList.size(); k++) {
                Logger.info(TAG, localMaterialList.get(k).toString());
            }
        }
        localDataList.clear();
        Logger.info(TAG, "allLocalMaterialFromDB size : " + localMaterialList.size());
        if (localMaterialList != null && localMaterialList.size() > 0) {
            for (int i = 0; i < localMaterialList.size(); i++) {
                Logger.info(TAG, localMaterialList.get(i).toString());
                MaterialData localMaterialData = new MaterialData();
                Logger.info(TAG, "getAllMaterialFromDB : " + localMaterialList.get(i).toString());
                localMaterialData.materialUrl = localMaterialList.get(i).materialUrl;
                localMaterialData.smallMaterialPath = localMaterialList.get(i).smallMaterialPath;
                Logger.info(TAG, "getAllMaterialFromDB smallMaterialPath : " + localMaterialList.get(i).smallMaterialPath);
                localMaterialData.featurePoint = localMaterialList.get(i).pts;
                localMaterialData.ptsUrl = localMaterialList.get(i).ptsUrl;
                localMaterialData.materialPath = localMaterialList.get(i).materialPath;
                localMaterialData.title = localMaterialList.get(i).materialName;
                Logger.info(TAG, "getAllMaterialFromDB materialpath : " + localMaterialList.get(i).materialPath);
                if (TextUtils.isEmpty(localMaterialList.get(i).serverId)) {
                    localMaterialData.id = localMaterialList.get(i).id;
                } else {
                    localMaterialData.id = localMaterialList.get(i).serverId;
                }
                localMaterialData.methodType = localMaterialList.get(i).methodType;

                if (!TextUtils.isEmpty(localMaterialList.get(i).materialType)) {
                    localMaterialData.materialType = Integer.parseInt(localMaterialList.get(i).materialType);
                }
                localMaterialData.userId = localMaterialList.get(i).activityId;
                dataList.add(localMaterialData);
            }
        }
        long getDbEnd = Calendar.getInstance().getTimeInMillis();
        Logger.debug(TAG, "time consumed for getAllMaterialFromDB is " + (getDbEnd - getDbStart));
        // Catalogue and user entries end up interleaved according to MaterialData's own ordering.
        Collections.sort(dataList);
        return dataList;
    }

    /**
     * Returns landmark coordinates as ints, or null when the resulting text is null or empty. A
     * stored row's points replace aData.featurePoint and are written back into aData. The text is
     * split on single spaces and each token parsed as a float and truncated, e.g. "12.7 30.2"
     * gives [12, 30, 0, ...]. The array has 144 slots: unused ones stay 0 and more than 144 tokens
     * throw ArrayIndexOutOfBoundsException.
     */
    public int[] getFeaturePoints(MaterialData aData) {
        int mData[] = new int[144];
        Logger.info(TAG, "getFeaturePoints , " + aData.toString());
        if (aData.materialType == 0) {
            LocalMaterial aLocalMaterial = localDao.getById(aData.id);

            if (aLocalMaterial != null) {
                aData.featurePoint = aLocalMaterial.pts;
            }
        } else {
            ExcellentMaterial aMaterial = excellentDao.queryById(aData.id);
            if (aMaterial != null) {
                aData.featurePoint = aMaterial.pts;
            }
        }
        if (aData.featurePoint != null && aData.featurePoint.length() > 0) {
            String[] featurePoints = aData.featurePoint.split(" ");
            Logger.info(TAG, " split  length : " + featurePoints.length);
            for (int j = 0; j < featurePoints.length; j++) {
                // The cast truncates toward zero, so -3.9 becomes -3.
                mData[j] = (int) Float.parseFloat(featurePoints[j]);
            }
            return mData;
        }
        return null;
    }

    public long insertMaterialData(MaterialData aData) {
        return materialDao.insert(aData);
    }

    public void saveMaterialData(List<MaterialData> dataList) {
        materialDao.insertBatch(dataList);
    }

    /**
     * Called with only the new catalogue rows by handleExcellentMaterials, and with the whole
     * rebuilt list by operateDatabase right after its table wipe.
     */
    public void saveExcellentMaterials(List<ExcellentMaterial> excellentList) {
        excellentDao.batchInsert(excellentList);
    }

    public void saveLocalMaterials(List<LocalMaterial> localList) {
        localDao.batchInsert(localList);
    }

    /**
     * Starts MaterialRefreshTask on a new thread for each call and returns at once.
     */
    public void loadMaterialsAsync() {
        Thread loadDataThread = new Thread(new MaterialRefreshTask(this));
        loadDataThread.start();
    }

    public void syncMaterials() {
        Logger.info(TAG, "sync mIsSyncing : " + isSyncing);
        // isSyncing is cleared by downloadImagesAndPts, or by setSyncing when the fetch fails or
        // comes back empty. Until then, further calls do nothing.
        if (!isSyncing) {
            isSyncing = true;
            // The readiness and join flags are reset before the requests go out, so flags left
            // from an earlier run cannot start downloads early. When logged out, only the
            // catalogue is fetched and isLocalHandleFinish stays false, which
            // handleExcellentMaterials does not wait on in that case.
            isDataReady = false;
            isLocalHandleFinish = false;
            isExcellentHandleFinish = false;
            fetchExcellentMaterialsFromNet();
            if (SapiAccountManager.getInstance().isLogin()) {

                fetchUserMaterialsFromNet();
                UserInfoManager.getInstance().uploadDirtyInfo(SapiAccountManager.getInstance().getSession().uid);
            }

        }
    }

    /**
     * Runs on the data thread. Entries with status "0" are stored or renamed through
     * cacheNetExcellentMaterial; entries with status "4" are removed from dataList,
     * excellentMaterialList and the catalogue table; other statuses are ignored. New rows are then
     * appended and saved in one batch. With a null or empty response nothing is merged, no
     * download starts and isDataReady is not set, but the finish flag is still raised.
     */
    private void handleExcellentMaterials() {
        long start = System.currentTimeMillis();
        deltaExcellentMaterials.clear();
        if (netExcellentMaterials != null && netExcellentMaterials.size() > 0) {
            Logger.info(TAG, "mExcellentMaterialFromNet size : " + netExcellentMaterials.size());
            for (int i = 0; i < netExcellentMaterials.size(); i++) {
                Logger.info(TAG, netExcellentMaterials.get(i).toString());
                if (netExcellentMaterials.get(i).status.equals("0")) {
                    cacheNetExcellentMaterial(netExcellentMaterials.get(i));

                } else {
                    if (netExcellentMaterials.get(i).status
                            .equals("4")) {

                        Logger.info(TAG, "deleted excellent material : " + netExcellentMaterials.get(i).toString());
                        // update dataList
                        for (int k = 0; k < dataList.size(); k++) {
                            if (netExcellentMaterials.get(i).id.equals(dataList.get(k).id)) {
                                Logger.info(TAG, "deleted mDataList : " + dataList.get(k).toString());
                                dataList.remove(k);
                                break;
                            }
                        }
                        // update excellentMaterialList
                        for (int k = 0; k < excellentMaterialList.size(); k++) {
                            if (netExcellentMaterials.get(i).id.equals(excellentMaterialList.get(k).id)) {
                                Logger.info(TAG, "deleted mExcellentMaterialList material : " + excellentMaterialList.get(k).toString());
                                excellentMaterialList.remove(k);
                                break;
                            }
                        }
                        // countExcellentByKey deletes the catalogue row with this id.
                        countExcellentByKey(netExcellentMaterials.get(i).id);
                    }
                }
            }

            // New entries were already added to dataList in cacheNetExcellentMaterial; here they
            // join excellentMaterialList and the table, and dataList is re-sorted to place them.
            if (deltaExcellentMaterials != null && deltaExcellentMaterials.size() > 0) {
                excellentMaterialList.addAll(deltaExcellentMaterials);
                Collections.sort(dataList);
                saveExcellentMaterials(deltaExcellentMaterials);
            }
            Logger.info(TAG, "handlerExcellentMaterial mExcellentMaterialList size : " + excellentMaterialList.size());
            Logger.info(TAG, "handlerExcellentMaterial mDeltaExcellentMaterialList size : " + deltaExcellentMaterials.size());
            Logger.info(TAG, "handlerExcellentMaterial mDataList size : " + dataList.size());
            Logger.info(TAG, "handlerExcellentMaterial is user login : " + SapiAccountManager.getInstance().isLogin());
            isDataReady = true;
            // Join step: when logged in, downloads start here only if the user merge already ran;
            // otherwise handleUserMaterials starts them after seeing isExcellentHandleFinish. Both
            // merges run on the same looper, so the flags are never checked at the same moment.
            // Logged out, there is no user merge to wait for.
            if (SapiAccountManager.getInstance().isLogin()) {

                if (isLocalHandleFinish) {

                    downloadImagesAndPts();
                }
            } else {
                downloadImagesAndPts();
            }

        }
        Logger.info(TAG, "mIsLocalMaterialHandleFinish : " + isLocalHandleFinish);
        isExcellentHandleFinish = true;
    }

    /**
     * Maps one fetched catalogue entry onto an ExcellentMaterial. If the id is already in the
     * table, only its name is refreshed; otherwise the row is queued in deltaExcellentMaterials
     * and a display entry is appended to both dataList and excellentDataList. That entry has no
     * file paths, so downloadImagesAndPts will fetch its image.
     */
    private void cacheNetExcellentMaterial(Material material) {
        // save to excellentmaterial
        ExcellentMaterial materialData = new ExcellentMaterial();
        materialData.id = material.id;
        materialData.user = material.user;
        materialData.activityType = material.activitytype;
        materialData.methodType = material.methodtype;
        materialData.labelId = material.labelid;
        materialData.keywords = material.keywords;
        materialData.groupId = material.groupid;
        materialData.groupName = material.groupname;
        materialData.materialUrl = material.materialurl;
        materialData.letter = material.letter;
        materialData.letterUrl = material.letterurl;
        materialData.letterKey = material.letterkey;
        materialData.letterBucket = material.letterbucket;
        materialData.startPoint = material.startpoint;
        materialData.shareNum = material.sharenum;
        materialData.useNum = material.usenum;
        materialData.createTime = material.createtime;
        materialData.type = material.type;
        materialData.status = material.status;
        materialData.itime = material.itime;
        materialData.materialName = material.materialname;
        materialData.postTime = material.posttime;
        materialData.storageType = material.storagetype;
        materialData.bucket = material.bucket;
        materialData.materialKey = material.materialkey;
        materialData.width = material.width;
        materialData.height = material.height;
        materialData.pts = material.pts;
        materialData.ptsBucket = material.ptsbucket;
        materialData.ptsUrl = material.ptsurl;
        materialData.ptsKey = material.ptskey;
        materialData.sourceId = material.sourceid;
        materialData.materialType = material.materialtype;
        materialData.activityId = material.activityid;
        materialData.headCount = material.headcount;
        if (!refreshExcellentIfExists(materialData)) {
            deltaExcellentMaterials.add(materialData);

            // for excellent Data
            MaterialData aStartMaterial = new MaterialData();
            aStartMaterial.id = material.id;
            aStartMaterial.materialUrl = material.materialurl;
            aStartMaterial.featurePoint = material.pts;
            aStartMaterial.id = material.id;
            aStartMaterial.letter = material.letter;
            aStartMaterial.ptsUrl = material.ptsurl;
            aStartMaterial.methodType = material.methodtype;
            aStartMaterial.title = material.materialname;
            aStartMaterial.userId = material.activityid;
            // Empty materialtype or sharenum leaves the field unset; non-numeric text throws
            // NumberFormatException out of the message handler and ends the merge.
            if (!TextUtils.isEmpty(material.materialtype)) {
                aStartMaterial.materialType = Integer.parseInt(material.materialtype);
            }
            if (!TextUtils.isEmpty(material.sharenum)) {
                aStartMaterial.shareNum = Integer.parseInt(material.sharenum);
            }
            dataList.add(aStartMaterial);
            excellentDataList.add(aStartMaterial);
            Logger.info(TAG, "the letter  from net  is : " + material.letter + ",  and the methodtype : " + material.methodtype);
            Logger.info(TAG, "just want pts url :  " + material.ptsurl + "  ,   id is :" + material.id);

        }
    }

    /**
     * Returns true when a catalogue row with this id exists, after copying only the new
     * materialName into it and into every dataList entry with that id and materialType 1. URLs,
     * points and other server fields are not refreshed for ids already stored.
     */
    public boolean refreshExcellentIfExists(ExcellentMaterial aStar) {
        boolean checkFlag = false;
        ExcellentMaterial tmpStar = excellentDao.queryById(aStar.id);
        if (tmpStar != null) {
            Logger.info(TAG, "checkIsStarMaterialInDB  : " + aStar.toString());
            Logger.info(TAG, "before checkIsStarMaterialInDB : " + tmpStar.toString());
            tmpStar.materialName = aStar.materialName;
            Logger.info(TAG, "after checkIsStarMaterialInDB : " + tmpStar.toString());
            excellentDao.update(tmpStar);
            // update dataList
            for (int k = 0; k < dataList.size(); k++) {
                if (dataList.get(k).id.equals(tmpStar.id) && dataList.get(k).materialType == 1) {
                    dataList.get(k).title = tmpStar.materialName;
                }
            }
            checkFlag = true;
        }
        Logger.info(TAG, "flag : " + checkFlag);
        return checkFlag;
    }

    /**
     * User-table counterpart of refreshExcellentIfExists: only the name is refreshed, in the row
     * and in dataList entries with that id and materialType 0.
     */
    public boolean refreshLocalIfExists(LocalMaterial aLocalMaterial) {
        boolean checkFlag = false;
        LocalMaterial tmpLocal = localDao.getById(aLocalMaterial.id);
        if (tmpLocal != null) {
            tmpLocal.materialName = aLocalMaterial.materialName;
            localDao.update(tmpLocal);
            Logger.info(TAG, "checkIsStarMaterialInDB : " + aLocalMaterial.toString());
            // update dataList
            for (int k = 0; k < dataList.size(); k++) {
                if (dataList.get(k).id.equals(tmpLocal.id) && dataList.get(k).materialType == 0) {
                    dataList.get(k).title = tmpLocal.materialName;
                }
            }
            checkFlag = true;
        }
        Logger.info(TAG, "flag : " + checkFlag);
        return checkFlag;
    }

    /**
     * Builds a display entry for a fetched catalogue item and adds it to excellentDataList only;
     * unlike cacheNetExcellentMaterial it sets no title or ptsUrl and touches neither dataList nor
     * the table.
     */
    private void addNetExcellentToData(Material aMaterial) {
        MaterialData aStartMaterial = new MaterialData();
        aStartMaterial.id = aMaterial.id;
        aStartMaterial.materialUrl = aMaterial.materialurl;
        aStartMaterial.featurePoint = aMaterial.pts;
        aStartMaterial.id = aMaterial.id;
        aStartMaterial.letter = aMaterial.letter;
        aStartMaterial.userId = aMaterial.activityid;

        aStartMaterial.methodType = aMaterial.methodtype;
        if (!TextUtils.isEmpty(aMaterial.materialtype)) {
            aStartMaterial.materialType = Integer.parseInt(aMaterial.materialtype);
        }
        if (!TextUtils.isEmpty(aMaterial.sharenum)) {
            aStartMaterial.shareNum = Integer.parseInt(aMaterial.sharenum);
        }

        excellentDataList.add(aStartMaterial);
        Logger.info(TAG, "the letter  from net  is : " + aMaterial.letter + ",  and the methodtype : " + aMaterial.methodtype);
        Logger.info(TAG, "just want pts url :  " + aMaterial.ptsurl + "  ,   id is :" + aMaterial.id);
    }

    /**
     * Runs on the data thread and needs a logged-in session, since it reads the uid directly.
     * Status "0" entries are stored or renamed; status "4" entries lose their user row and their
     * first dataList match. After merging it signals the join, then sends this account's
     * unuploaded status-"0" rows to the server and asks the server to delete its uploaded rows
     * with status "4". These two requests go out even when the fetched list is empty.
     */
    private void handleUserMaterials() {
        String aUser = SapiAccountManager.getInstance().getSession().uid;
        if (userMaterialsFromNet != null && userMaterialsFromNet.size() > 0) {
            deltaUserMaterials.clear();
            Logger.info(TAG, "handleUserMaterial mUserMaterialFromNet size : " + userMaterialsFromNet.size());
            for (int i = 0; i < userMaterialsFromNet.size(); i++) {
                Logger.info(TAG, "handleUserMaterial  " + userMaterialsFromNet.get(i).toString());
                if (userMaterialsFromNet.get(i).status.equals("0")) {
                    cacheNetUserMaterial(userMaterialsFromNet.get(i));
                } else {
                    if (userMaterialsFromNet.get(i).status.equals("4")) {
                        deleteLocalByKey(userMaterialsFromNet.get(i).id);
                        for (int k = 0; k < dataList.size(); k++) {
                            if (userMaterialsFromNet.get(i).id.equals((dataList.get(k).id))) {
                                dataList.remove(k);
                                break;
                            }
                        }
                    }
                }
            }
            // Both lists are re-sorted so the new rows take their ordered places, then the batch
            // insert persists them.
            if (deltaUserMaterials != null && deltaUserMaterials.size() > 0) {
                localMaterialList.addAll(deltaUserMaterials);
                Collections.sort(localMaterialList);
                Collections.sort(dataList);
                saveLocalMaterials(deltaUserMaterials);
            }
            isDataReady = true;
        }
        // Raised even when the fetched list was empty, so the catalogue merge is not left waiting;
        // downloads start here only if that merge already finished.
        isLocalHandleFinish = true;
        Logger.info(TAG, " mIsExcellentMaterialHandleFinish : " + isExcellentHandleFinish);
        if (isExcellentHandleFinish) {
            downloadImagesAndPts();
        }
        // update local material that not upload to server
        List<LocalMaterial> localMaterialNotUpload = localDao.getByIsUploadAndUserAndStatus(false, aUser, "0");
        if (localMaterialNotUpload != null && localMaterialNotUpload.size() > 0) {
            Logger.info(TAG, "localMaterialNotUpload size : " + localMaterialNotUpload.size());
            uploadUserMaterials(localMaterialNotUpload);
        }

        // get the deleted localMaterial
        Logger.info(TAG, " get the user " + aUser + "'s not delete on server datas");
        List<LocalMaterial> localDeletedLocalMaterial = localDao.getByIsUploadAndUserAndStatus(true, aUser, "4");
        // sync the material that not delete on server
        Logger.info(TAG, "sync the material that not upload to server");
        Logger.info(TAG, "localDeletedLocalMaterial size : " + localDeletedLocalMaterial.size());
        if (localDeletedLocalMaterial != null && localDeletedLocalMaterial.size() > 0) {
            deleteUserMaterialsOnServer(localDeletedLocalMaterial);
        }
    }

    /**
     * Turns a fetched user item into a LocalMaterial whose id and serverId are both the server id,
     * marked as uploaded. An id already stored only gets a name refresh. A new one is queued for
     * the batch insert and appended to dataList with no file paths, so downloadImagesAndPts
     * fetches its image.
     */
    public void cacheNetUserMaterial(UserMaterial aUserMaterial) {
        LocalMaterial starMaterialFromNet = new LocalMaterial();
        starMaterialFromNet.id = aUserMaterial.id;
        starMaterialFromNet.serverId = aUserMaterial.id;
        starMaterialFromNet.user = aUserMaterial.user;
        starMaterialFromNet.methodType = aUserMaterial.methodtype;
        starMaterialFromNet.groupId = aUserMaterial.groupid;
        starMaterialFromNet.groupName = aUserMaterial.groupname;
        starMaterialFromNet.materialUrl = aUserMaterial.materialurl;
        starMaterialFromNet.shareNum = aUserMaterial.sharenum;
        starMaterialFromNet.useNum = aUserMaterial.usenum;
        starMaterialFromNet.createTime = aUserMaterial.createtime;
        starMaterialFromNet.type = aUserMaterial.type;
        starMaterialFromNet.status = aUserMaterial.status;
        starMaterialFromNet.isRelease = aUserMaterial.isrelease;
        starMaterialFromNet.itime = aUserMaterial.itime;
        starMaterialFromNet.materialName = aUserMaterial.materialname;
        starMaterialFromNet.postTime = aUserMaterial.posttime;
        starMaterialFromNet.storageType = aUserMaterial.storagetype;
        starMaterialFromNet.bucket = aUserMaterial.bucket;
        starMaterialFromNet.materialKey = aUserMaterial.materialkey;
        starMaterialFromNet.width = aUserMaterial.width;
        starMaterialFromNet.height = aUserMaterial.height;
        starMaterialFromNet.pts = aUserMaterial.pts;
        starMaterialFromNet.ptsBucket = aUserMaterial.ptsbucket;
        starMaterialFromNet.ptsUrl = aUserMaterial.ptsurl;
        starMaterialFromNet.ptsKey = aUserMaterial.ptskey;
        starMaterialFromNet.sourceId = aUserMaterial.sourceid;
        starMaterialFromNet.sourceType = aUserMaterial.sourcetype;
        starMaterialFromNet.materialType = aUserMaterial.materialtype;
        starMaterialFromNet.activityId = aUserMaterial.activityid;
        starMaterialFromNet.isUpload = true;
        if (!refreshLocalIfExists(starMaterialFromNet)) {
            deltaUserMaterials.add(starMaterialFromNet);
            // for User material Data
            MaterialData aStartMaterial = new MaterialData();
            aStartMaterial.id = starMaterialFromNet.id;
            aStartMaterial.materialUrl = starMaterialFromNet.materialUrl;
            aStartMaterial.smallMaterialPath = starMaterialFromNet.smallMaterialPath;
            aStartMaterial.featurePoint = starMaterialFromNet.pts;
            aStartMaterial.ptsUrl = starMaterialFromNet.ptsUrl;
            aStartMaterial.materialPath = starMaterialFromNet.materialPath;
            aStartMaterial.id = starMaterialFromNet.id;
            aStartMaterial.userId = starMaterialFromNet.activityId;
            aStartMaterial.methodType = starMaterialFromNet.methodType;
            aStartMaterial.title = starMaterialFromNet.materialName;
            if (!TextUtils.isEmpty(starMaterialFromNet.materialType)) {
                aStartMaterial.materialType = Integer.parseInt(starMaterialFromNet.materialType);
            }
            dataList.add(aStartMaterial);
        }
    }

    /**
     * Passes the whole list to UserMaterialManager in a single call.
     */
    public void uploadUserMaterials(List<LocalMaterial> localMaterialNotUpload) {
        UserMaterialManager.getInstance(MyApplication.getContext()).uploadUserMaterial(localMaterialNotUpload);
    }

    /**
     * Sends one delete request per row, in list order.
     */
    private void deleteUserMaterialsOnServer(List<LocalMaterial> localDeletedLocalMaterial) {
        for (int i = 0; i < localDeletedLocalMaterial.size(); i++) {
            Logger.info(TAG, "deleteUserMaterialOnServer : " + localDeletedLocalMaterial.get(i).toString());
            UserMaterialManager.getInstance(MyApplication.getContext()).deleteUserMaterial(localDeletedLocalMaterial.get(i));

        }
    }

    /**
     * Rebuilds the catalogue through operateDatabase when the number of catalogue display entries
     * differs from the fetched count; equal counts or an empty response change nothing. Only sizes
     * are compared, so a response with the same count but different items takes the same-count
     * path.
     */
    private void checkMaterialCounts() {
        Logger.info(TAG, " mMaterialListFromNet size : " + netExcellentMaterials.size() + "   ,  mCurrentExcellentDataList size : "
                + excellentDataList.size());
        Logger.info(TAG, "mIsDatabaseUpgrade : " + AppState.isDatabaseUpgrade);
        if (excellentDataList.size() == netExcellentMaterials.size()) {
            Logger.info(TAG, " same count");
            Logger.info(TAG, " mDataList size : " + dataList.size());
        } else if (netExcellentMaterials.size() > 0) {
            operateDatabase();
        }
    }

    /**
     * Replaces the whole catalogue with netExcellentMaterials: rebuilds both catalogue lists,
     * clears the downloaded image directory, then wipes and refills the table. It rebuilds
     * dataList as all user rows plus the new catalogue entries, sorts it, notifies dataListener
     * and queues an image download for every catalogue entry. Paths stored earlier are dropped
     * with the old rows, so every image is fetched again.
     */
    public void operateDatabase() {
        Logger.debug(TAG, "operateDatabase onSuccess caleed in " + Thread.currentThread().getName());
        excellentDataList.clear();
        excellentMaterialList.clear();
        Logger.info(TAG, "database operate");
        long first = System.currentTimeMillis();
        Logger.info(TAG, " first time : " + first);
        for (int i = 0; i < netExcellentMaterials.size(); i++) {
            ExcellentMaterial material = new ExcellentMaterial();
            material.id = netExcellentMaterials.get(i).id;
            material.user = netExcellentMaterials.get(i).user;
            material.activityType = netExcellentMaterials.get(i).activitytype;
            material.activityId = netExcellentMaterials.get(i).activityid;
            material.methodType = netExcellentMaterials.get(i).methodtype;
            material.labelId = netExcellentMaterials.get(i).labelid;
            material.keywords = netExcellentMaterials.get(i).keywords;
            material.groupId = netExcellentMaterials.get(i).groupid;
            material.groupName = netExcellentMaterials.get(i).groupname;
            material.materialUrl = netExcellentMaterials.get(i).materialurl;
            material.letter = netExcellentMaterials.get(i).letter;
            material.letterUrl = netExcellentMaterials.get(i).letterurl;
            material.letterKey = netExcellentMaterials.get(i).letterkey;
            material.letterBucket = netExcellentMaterials.get(i).letterbucket;
            material.startPoint = netExcellentMaterials.get(i).startpoint;
            material.shareNum = netExcellentMaterials.get(i).sharenum;
            material.useNum = netExcellentMaterials.get(i).usenum;
            material.createTime = netExcellentMaterials.get(i).createtime;
            material.type = netExcellentMaterials.get(i).type;
            material.status = netExcellentMaterials.get(i).status;
            material.itime = netExcellentMaterials.get(i).itime;
            material.materialName = netExcellentMaterials.get(i).materialname;
            material.postTime = netExcellentMaterials.get(i).posttime;
            material.storageType = netExcellentMaterials.get(i).storagetype;
            material.bucket = netExcellentMaterials.get(i).bucket;
            material.materialKey = netExcellentMaterials.get(i).materialkey;
            material.width = netExcellentMaterials.get(i).width;
            material.height = netExcellentMaterials.get(i).height;
            material.pts = netExcellentMaterials.get(i).pts;
            material.ptsBucket = netExcellentMaterials.get(i).ptsbucket;
            material.ptsUrl = netExcellentMaterials.get(i).ptsurl;
            material.ptsKey = netExcellentMaterials.get(i).ptskey;
            material.sourceId = netExcellentMaterials.get(i).sourceid;
            material.materialType = netExcellentMaterials.get(i).materialtype;
            material.headCount = netExcellentMaterials.get(i).headcount;
            excellentMaterialList.add(material);

            // for excellent Data
            MaterialData aStartMaterial = new MaterialData();
            aStartMaterial.id = netExcellentMaterials.get(i).id;
            aStartMaterial.materialUrl = netExcellentMaterials.get(i).materialurl;
            aStartMaterial.featurePoint = netExcellentMaterials.get(i).pts;
            aStartMaterial.id = netExcellentMaterials.get(i).id;
            aStartMaterial.letter = netExcellentMaterials.get(i).letter;
            aStartMaterial.userId = netExcellentMaterials.get(i).activityid;
            aStartMaterial.methodType = netExcellentMaterials.get(i).methodtype;
            if (!TextUtils.isEmpty(netExcellentMaterials.get(i).materialtype)) {
                aStartMaterial.materialType = Integer.parseInt(netExcellentMaterials.get(i).materialtype);
            }
            if (!TextUtils.isEmpty(netExcellentMaterials.get(i).sharenum)) {
                aStartMaterial.shareNum = Integer.parseInt(netExcellentMaterials.get(i).sharenum);
            }
            excellentDataList.add(aStartMaterial);
            Logger.info(TAG, "the letter  from net  is : " + netExcellentMaterials.get(i).letter + ",  and the methodtype : "
                    + netExcellentMaterials.get(i).methodtype);
            Logger.info(TAG, "just want pts url :  " + netExcellentMaterials.get(i).ptsurl + "  ,   id is :" + netExcellentMaterials.get(i).id);
        }
        long second = System.currentTimeMillis();
        Logger.info(TAG, " second time : " + second);
        Logger.info(TAG, "delete in handler material path is :  " + FileUtil.getNetPath());
        // Image files are removed together with the rows; the table is wiped before re-inserting,
        // so the batch insert cannot meet the old rows.
        FileUtil.clearDirectory(FileUtil.getNetPath());
        int deleteCount = getExcellentCount();
        saveExcellentMaterials(excellentMaterialList);
        if (AppState.isDatabaseUpgrade) {
            AppState.isDatabaseUpgrade = false;
        }

        Logger.info(TAG, "my size :  " + materialDao.getLocalMaterialFromDb().size());
        // User rows are reloaded from the table so dataList carries every owner's rows, with local
        // ids as produced by loadLocalMaterialsFromDb.
        List<MaterialData> localMaterials = loadLocalMaterialsFromDb();
        for (int j = 0; j < localMaterials.size(); j++) {
            Logger.info(TAG, localMaterials.get(j).toString());
        }
        dataList.clear();
        dataList.addAll(localMaterials);
        dataList.addAll(excellentDataList);
        for (int k = 0; k < dataList.size(); k++) {
            Logger.info(TAG, "before sort :" + dataList.get(k).toString());
        }
        Collections.sort(dataList);
        Logger.info(TAG, "see detail 0 :" + dataList.get(0).toString());
        for (int k = 0; k < dataList.size(); k++) {
            Logger.info(TAG, "after sort:" + dataList.get(k).toString());
        }
        if (dataListener != null) {
            dataListener.onDataUpdated(dataList);
        }
        Logger.info(TAG, "when handle the list :  " + dataList.size());
        // downloadCount starts at 0 and is raised once per queued image here; DownloadHandler
        // raises it again per finished image.
        downloadCount = 0;
        for (int i = 0; i < excellentMaterialList.size(); i++) {
            downloadCount++;
            Logger.info(TAG, "id is :" + dataList.get(i).id + "; url is : " + dataList.get(i).materialUrl + "  ;  position is : " + i);
            Logger.info(TAG, "id is :" + excellentMaterialList.get(i).id + "; url is : " + excellentMaterialList.get(i).materialUrl
                    + "  ;  position is : " + i);
            Logger.info(TAG, excellentMaterialList.get(i).toString());
            // The index i passed here is a position in excellentMaterialList. The download handler
            // finds the dataList entry again by the URL.
            FileDownloader.downloadImage(excellentMaterialList.get(i).materialUrl, excellentMaterialList.get(i).id, i, downloadCallback);
            long last = System.currentTimeMillis();
            Logger.info(TAG, "consumer time : " + (last - first));
        }
    }

    /**
     * Clears isSyncing first, so a new syncMaterials call is accepted from here on even while
     * downloads are pending. Notifies dataListener only after a merge produced data, then queues
     * an image download for each entry with a URL but no local file path. The index passed along
     * is only a hint, as DownloadHandler re-finds the entry by URL.
     */
    private void downloadImagesAndPts() {
        Logger.info(TAG, "downloadImageAndPts");
        isSyncing = false;
        if (dataListener != null) {
            Logger.info(TAG, "mIsMainActivityNeedUPdate: " + isDataReady);
            if (isDataReady) {
                Logger.info(TAG, "is go ");
                dataListener.onDataUpdated(dataList);
            }
        }

        for (int i = 0; i < dataList.size(); i++) {
            if ((!TextUtils.isEmpty(dataList.get(i).materialUrl)) && TextUtils.isEmpty(dataList.get(i).materialPath)) {
                FileDownloader.downloadImage(dataList.get(i).materialUrl, dataList.get(i).id, i, downloadCallback);
            }

        }
    }

    /**
     * Returns the first dataList index whose materialUrl equals the given URL, or -1. Two entries
     * with the same URL resolve to the first of them.
     */
    private int indexOfDataByPath(String materialPath) {
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (!TextUtils.isEmpty(dataList.get(i).materialUrl) && dataList.get(i).materialUrl.equals(materialPath)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first catalogue record whose materialUrl (TYPE_EXCELLENT) or ptsUrl (TYPE_LOCAL)
     * equals the string, or -1 when nothing matches or the type is neither.
     */
    private int indexOfExcellentByKey(int type, String materialPath) {
        if (excellentMaterialList != null && excellentMaterialList.size() > 0) {
            for (int i = 0; i < excellentMaterialList.size(); i++) {
                if (type == TYPE_EXCELLENT) {
                    if ((!TextUtils.isEmpty(excellentMaterialList.get(i).materialUrl) && excellentMaterialList.get(i).materialUrl
                            .equals(materialPath))) {
                        return i;
                    }
                } else if ((type == TYPE_LOCAL)) {
                    if ((!TextUtils.isEmpty(excellentMaterialList.get(i).ptsUrl) && excellentMaterialList.get(i).ptsUrl.equals(materialPath))) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Same search over localMaterialList; callers try it only after the catalogue search returned
     * -1, so a URL present in both lists updates only the catalogue record.
     */
    private int indexOfLocalByKey(int type, String materialPath) {
        if (localMaterialList != null && localMaterialList.size() > 0) {
            for (int i = 0; i < localMaterialList.size(); i++) {
                if (type == TYPE_EXCELLENT) {
                    if ((!TextUtils.isEmpty(localMaterialList.get(i).materialUrl) && localMaterialList.get(i).materialUrl.equals(materialPath))) {
                        return i;
                    }
                } else if ((type == TYPE_LOCAL)) {
                    if ((!TextUtils.isEmpty(localMaterialList.get(i).ptsUrl) && localMaterialList.get(i).ptsUrl.equals(materialPath))) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Asks for a first-time catalogue fetch when the stored last-modify timestamp is 0 or
     * negative; a stored 0 sends true, a stored positive value such as 1500 sends false.
     */
    public void fetchExcellentMaterialsFromNet() {
        boolean isFirstIn = false;
        long lastTime = MaterialPrefs.getLastModifyTimeStamp(MyApplication.getContext());
        if (lastTime == 0 || lastTime <= 0) {
            isFirstIn = true;
        }
        Logger.info(TAG, "getExecellentMaterialFromNet isFirstIn :  " + isFirstIn);
        MaterialRequestManager.getInstance(context).getMaterial(isFirstIn, new MaterialFetchCallback(this));
    }

    /**
     * Same rule for the user feed, but the timestamp is read per uid, so each account has its own
     * first-time fetch; needs a logged-in session for the uid.
     */
    public void fetchUserMaterialsFromNet() {
        boolean isFirstIn = false;
        String loginUser = SapiAccountManager.getInstance().getSession().uid;
        long lastTime = MaterialPrefs.getLastModifyTime(MyApplication.getContext(), loginUser);
        if (lastTime == 0 || lastTime <= 0) {
            isFirstIn = true;
        }
        Logger.info(TAG, "getUserMaterials isFirstIn :  " + isFirstIn);
        UserMaterialManager.getInstance(MyApplication.getContext()).getUserMaterial(isFirstIn, new UserMaterialCallback(this));
    }

    /**
     * Payload of download messages: the material id, its remote URL, the local file written and a
     * list index. The image branch of DownloadHandler replaces that index with the current one;
     * the landmark branch uses it as received.
     */
    static class DownloadParams {
        public String id;
        public String url;
        public String picPath;
        public int position;

        public DownloadParams(String id, String url, String picPath, int position) {
            this.id = id;
            this.url = url;
            this.picPath = picPath;
            this.position = position;

        }
    }

    /**
     * Handles server responses on the data thread, storing each payload in the field its merge
     * method reads. The cast is unchecked, so the sender must put a List of the matching element
     * type in obj.
     */
    class DataHandler extends Handler {
        public DataHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message aMsg) {
            switch (aMsg.what) {
            case MaterialManager.MSG_EXCELLENT_LIST:
                netExcellentMaterials = (List<Material>) aMsg.obj;
                handleExcellentMaterials();
                break;
            case MaterialManager.MSG_USER_LIST:
                userMaterialsFromNet = (List<UserMaterial>) aMsg.obj;
                handleUserMaterials();
                break;
            default:
                break;
            }
        }
    }

    /**
     * Processes finished downloads on the download thread. An image result records its path in
     * dataList and in the matching table row, builds a thumbnail, then queues the landmark file if
     * the entry has a ptsUrl. A landmark result is parsed by saveLandMark only if the file exists
     * on disk.
     */
    class DownloadHandler extends Handler {
        public DownloadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message aMsg) {
            super.handleMessage(aMsg);
            switch (aMsg.what) {
            case MaterialManager.MSG_DOWNLOAD_DONE:
                DownloadParams params = (DownloadParams) aMsg.obj;
                Logger.debug(TAG, "OnAjaxCallback onSuccess caleed in " + Thread.currentThread().getName());
                // The instance lock orders these updates with the synchronized methods of the
                // manager, such as saveLandMark and compressBitmap.
                synchronized (MaterialManager.this) {
                    ++downloadCount; // Need Lock
                    Logger.info(TAG, "  the  count  is : " + downloadCount);
                    Logger.info(TAG, "id is :" + params.id + "; url is : " + params.url + "  ;  position is : " + params.position
                            + " , picPath : " + params.picPath);
                    // Reaching the catalogue size is only logged; no listener is told.
                    if (downloadCount == excellentMaterialList.size()) {
                        Logger.info(TAG, "download finish");
                    }

                    // The entry is found again by its URL, since dataList may have been changed or
                    // sorted since the download was queued.
                    params.position = indexOfDataByPath(params.url);
                    // If the URL is no longer in dataList, for example after a status "4" merge
                    // removed it, the result is dropped; break leaves the switch and skips the
                    // thumbnail and landmark steps.
                    if (params.position == -1) {
                        break;
                    }
                    dataList.get(params.position).materialPath = params.picPath;
                    // The catalogue record is matched by image URL first; the user record is
                    // searched only when none matches.
                    int index = indexOfExcellentByKey(TYPE_EXCELLENT, params.url);
                    if (index == -1) {
                        int localIndex = indexOfLocalByKey(TYPE_EXCELLENT, params.url);
                        if (localIndex != -1) {
                            localMaterialList.get(localIndex).materialPath = params.picPath;
                            localDao.update(localMaterialList.get(localIndex));
                            Logger.info("onAjaxCallback  mLocalMaterialList ", localMaterialList.get(localIndex).toString());
                        }
                    } else {
                        excellentMaterialList.get(index).materialPath = params.picPath;
                        excellentDao.update(excellentMaterialList.get(index));
                        Logger.info("onAjaxCallback  mExcellentMaterialList ", excellentMaterialList.get(index).toString());
                    }

                }
                Logger.info("onAjaxCallback  mDataList :", dataList.get(params.position).toString());
                // Both target sides are 60dp converted to pixels by DensityUtil; compressBitmap
                // derives its sample factor from them and writes the thumbnail path into the entry
                // at this position.
                compressBitmap(params.picPath, DensityUtil.dip2px(context, 60.0F),
                        DensityUtil.dip2px(context, 60.0F), params.position, params.id, params.url);
                Logger.info(TAG, "compress finish");
                Logger.info(TAG, " mDataList.get(params.position).ptsUrl " + dataList.get(params.position).ptsUrl);
                // The position passed on is the one just re-found; saveLandMark indexes dataList
                // with it directly, so it must still point at this entry when the landmark file
                // arrives.
                if (dataList.get(params.position).ptsUrl != null && dataList.get(params.position).ptsUrl.length() > 0) {
                    Logger.info(TAG, "ptsurl : " + dataList.get(params.position).ptsUrl);
                    FileDownloader.downloadPts(dataList.get(params.position).ptsUrl, params.id, params.position, ptsCallback);
                }
                break;
            case MaterialManager.MSG_PTS_DONE:
                DownloadParams params1 = (DownloadParams) aMsg.obj;
                Logger.debug(TAG, "OnAjaxCallback onSuccess caleed in " + Thread.currentThread().getName());
                Logger.info(TAG, "land mark   :  id : " + params1.id + ",  url : " + params1.url + ",  picPath : " + params1.picPath
                        + " , position : " + params1.position);
                File ptsFile = new File(params1.picPath);
                if (ptsFile.exists()) {
                    Logger.info(TAG, "pts  download success , id is :  " + params1.id + "position is : " + params1.position
                            + ", pts path is : " + params1.picPath);
                    saveLandMark(ptsFile, params1.id, params1.url, params1.picPath, params1.position);
                } else {
                    Logger.info(TAG,
                            "file can not download success ," + "id :" + params1.id + "'s pts is not exist, path is :" + params1.picPath
                                    + " ,position is : " + params1.position);
                }
                break;
            default:
                break;
            }
        }
    }

    public interface PicListener {
        public void onPicReady(String id, String picUrl, String picPath, int position);
    }

    public interface PtsListener {
        public void onPtsReady(String id, int position);
    }

    /**
     * Receives the live dataList, not a copy, from downloadImagesAndPts and operateDatabase.
     */
    public interface DataListener {
        public void onDataUpdated(List<MaterialData> dataList);
    }

    public interface ListListener {
        public void onListReady(List<MaterialData> dataList);
    }

    public interface SyncListener {
        public void onSyncFinish();
    }

    /**
     * Replaces any earlier listener; null turns the notifications off.
     */
    public void setDataListener(DataListener aListListener) {

        dataListener = aListListener;

    }

    public void setPicListener(PicListener aPicListener) {

        picListener = aPicListener;

    }

    /**
     * 更新本地pts文件（ExcellentMaterial和LocalMaterial）
     *
     * @param ptsFile
     *            pts文件
     * @param id
     *            PTS对应的素材ID
     * @param url
     *            PTS文件的URL
     * @param picPath
     *            PTS文件路径
     * @param position
     *            PTS对应的素材在列表中的位置
     */
    public synchronized void saveLandMark(File ptsFile, String id, String url, String picPath, int position) {
        // Reads the landmark file line by line, putting each line in front of what was read so
        // far, so lines end up in reverse order: "1 2" then "3 4" become "3 4 1 2 ", whose
        // trailing space getFeaturePoints' split drops. A read error is printed and the text read
        // so far is kept, possibly empty. The text goes into dataList at the given position and
        // into the catalogue or user record whose ptsUrl equals url.
        String landMark = "";
        try {
            String currentLine = "";
            BufferedReader ptsReader = new BufferedReader(new FileReader(ptsFile));
            while ((currentLine = ptsReader.readLine()) != null) {
                landMark = currentLine + " " + landMark;
            }
            ptsReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info(TAG, "land mark:[" + landMark + "]  :  id : " + id + ",  url : " + url + ",  picPath : " + picPath
                + " , position : " + position);
        dataList.get(position).featurePoint = landMark;
        // TYPE_LOCAL makes the search compare ptsUrl, the landmark file's URL, rather than the
        // image URL.
        int index = indexOfExcellentByKey(TYPE_LOCAL, url);
        Logger.info(TAG, " star  getPosition " + index);
        if (index == -1) {
            // update local material
            int localIndex = indexOfLocalByKey(TYPE_LOCAL, url);
            Logger.info(TAG, " user getPosition " + localIndex);
            if (localIndex != -1) {
                localMaterialList.get(localIndex).pts = landMark;
                Logger.info(TAG, "the feature point is : " + localMaterialList.get(localIndex).pts);
                localDao.update(localMaterialList.get(localIndex));
            }
        } else {
            excellentMaterialList.get(index).pts = landMark;
            excellentDao.update(excellentMaterialList.get(index));
        }

    }

    /**
     * 压缩图片
     *
     * @param imgPath
     *            图片路径
     * @param width
     *            压缩后宽度
     * @param height
     *            压缩后高度
     * @param position
     *            压缩图片位置
     * @param id
     *            压缩图片ID
     * @param url
     *            压缩图片URL
     */
    public synchronized Bitmap compressBitmap(String imgPath, float width, float height, int position, String id, String url) {
        // Decodes the image downsampled toward the target size, encodes it as JPEG at quality 100
        // into FileUtil.getNetSmallPath() + id + "_s.jpg", caches the bitmap under that path, and
        // records the path in dataList and in the row matched by image url. Returns the decoded
        // bitmap, or null if decoding fails, in which case no file or path is written.
        Logger.info(TAG, "compressBitmap run in " + Thread.currentThread().getName() + " thread");
        BitmapFactory.Options op = new BitmapFactory.Options();

        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        op.inJustDecodeBounds = true;
        // RGB_565 stores 2 bytes per pixel instead of 4 and keeps no alpha.
        op.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, op); // 此时返回bm为空

        op.inJustDecodeBounds = false;
        int w = op.outWidth;
        int h = op.outHeight;
        int size = 0;
        // The factor is the longer side divided by its target, truncated: a 600x400 image with a
        // 120px target gives 5, a 180x150 one gives 1, and a 100x80 image already within bounds
        // takes the last branch and gets 1.
        if (w >= h && w > width) {
            size = (int) (op.outWidth / width);
        } else if (w <= h && h > height) {
            // 缩放比
            size = (int) (op.outHeight / height);
        } else {
            size = 1;
        }
        op.inSampleSize = size > 0 ? size : 1;
        Logger.debug(TAG, "imgPaht " + imgPath);
        bitmap = BitmapFactory.decodeFile(imgPath, op);

        // 压缩好比例大小后再进行质量压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap == null) {
            Logger.info(TAG, "bitmap == null   , id :" + id + " , position :" + position);
            return null;
        }

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The name depends only on id, so a later thumbnail for the same id overwrites both the
        // file and the cache entry.
        String smallPicPath = FileUtil.getNetSmallPath() + id + "_s" + ".jpg";
        Logger.info("YKT", "smallPicPath : " + smallPicPath + "  ;  id : " + id + " ;  position : " + position);
        ImageCache.getInstance().putBitmap(smallPicPath, bitmap);
        saveFile(baos, new File(smallPicPath));
        // This block locks the class object, in addition to the instance lock the method already
        // holds; position is used as given, so it must still index the entry this URL belongs to.
        synchronized (MaterialManager.class) {

            // update dataList
            Logger.info(TAG, "the mDataList : " + dataList.get(position).toString());
            Logger.info(TAG, "in compress position is   : " + position + ",  localMaterial count is : " + countLocalStar);

            dataList.get(position).smallMaterialPath = smallPicPath;
            int index = indexOfExcellentByKey(TYPE_EXCELLENT, url);
            if (index == -1) {
                // update local material
                int localIndex = indexOfLocalByKey(TYPE_EXCELLENT, url);
                if (localIndex != -1) {
                    localMaterialList.get(localIndex).smallMaterialPath = smallPicPath;
                    localDao.update(localMaterialList.get(localIndex));
                }
            } else {
                excellentMaterialList.get(index).smallMaterialPath = smallPicPath;
                excellentDao.update(excellentMaterialList.get(index));
            }
        }
        Logger.info("UPDATE SMALL ", dataList.get(position).toString());

        return bitmap;

    }

    /**
     * Writes the buffer to imgFile, creating missing parent directories; write and close errors
     * are printed and not passed to the caller, which can leave a partial file.
     */
    private void saveFile(final ByteArrayOutputStream baos, File imgFile) {
        Logger.info(TAG, "saveFile run in " + Thread.currentThread().getName() + " thread");
        File parent = imgFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imgFile);
            fos.write(baos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Deletes the legacy row with this id through materialDao and returns the DAO's result.
     */
    public int countDataByKey(String id) {
        return materialDao.deleteMaterialById(id);
    }

    /**
     * Both helpers delete by id in their own table and return the DAO's result; the in-memory
     * lists are handled by their callers.
     */
    private int countExcellentByKey(String id) {
        return excellentDao.deleteById(id);
    }

    private int deleteLocalByKey(String id) {
        return localDao.deleteById(id);
    }

    /**
     * Moves every legacy MaterialDao row into the user table as an unuploaded "nouser" row with
     * materialType, isRelease and methodType all "0", keeping id, points and file paths. It then
     * clears the downloaded image directory and the upgrade flag, so loadAllMaterials runs this
     * once per flag set. The legacy rows themselves are left in place.
     */
    public void upgradeDatabase() {

        List<MaterialData> starMaterialList = materialDao.getLocalMaterialFromDb();
        Logger.info(TAG, "the old local material  size : " + starMaterialList.size());
        List<LocalMaterial> localMaterials = new ArrayList<LocalMaterial>();
        for (int i = 0; i < starMaterialList.size(); i++) {
            LocalMaterial aLocalMaterial = new LocalMaterial();
            aLocalMaterial.id = starMaterialList.get(i).id;
            aLocalMaterial.user = "nouser";
            aLocalMaterial.pts = starMaterialList.get(i).featurePoint;
            aLocalMaterial.materialType = "0";
            aLocalMaterial.isRelease = "0";
            aLocalMaterial.materialPath = starMaterialList.get(i).materialPath;
            aLocalMaterial.smallMaterialPath = starMaterialList.get(i).smallMaterialPath;
            aLocalMaterial.methodType = String.valueOf(0);
            aLocalMaterial.isUpload = false;
            localMaterials.add(aLocalMaterial);
            Logger.info(TAG, aLocalMaterial.toString());
        }
        Logger.info(TAG, "the new local material  size : " + localMaterials.size());
        localDao.batchInsert(localMaterials);
        FileUtil.clearDirectory(FileUtil.getNetPath());
        if (AppState.isDatabaseUpgrade) {
            AppState.isDatabaseUpgrade = false;
        }

    }

    /**
     * Rebuilds dataList from excellentMaterialList alone, so user entries drop out of it until a
     * loader adds them again; nothing is sorted and no listener is called.
     */
    public void refreshExcellentDataList() {
        dataList.clear();
        if (excellentMaterialList.size() > 0 && excellentMaterialList != null) {
            for (int i = 0; i < excellentMaterialList.size(); i++) {
                MaterialData excellentMaterialData = new MaterialData();
                excellentMaterialData.id = excellentMaterialList.get(i).id;
                excellentMaterialData.materialUrl = excellentMaterialList.get(i).materialUrl;
                excellentMaterialData.smallMaterialPath = excellentMaterialList.get(i).smallMaterialPath;
                excellentMaterialData.featurePoint = excellentMaterialList.get(i).pts;
                excellentMaterialData.ptsUrl = excellentMaterialList.get(i).ptsUrl;
                excellentMaterialData.materialPath = excellentMaterialList.get(i).materialPath;
                excellentMaterialData.id = excellentMaterialList.get(i).id;
                excellentMaterialData.letter = excellentMaterialList.get(i).letter;
                excellentMaterialData.methodType = excellentMaterialList.get(i).methodType;
                excellentMaterialData.title = excellentMaterialList.get(i).materialName;
                excellentMaterialData.userId = excellentMaterialList.get(i).activityId;
                if (!TextUtils.isEmpty(excellentMaterialList.get(i).materialType)) {
                    excellentMaterialData.materialType = Integer.parseInt(excellentMaterialList.get(i).materialType);
                }
                if (!TextUtils.isEmpty(excellentMaterialList.get(i).shareNum)) {
                    excellentMaterialData.shareNum = Integer.parseInt(excellentMaterialList.get(i).shareNum);
                }
                dataList.add(excellentMaterialData);
            }
        }
    }

    public boolean isDataReady() {
        return isDataReady;
    }

    /**
     * Resetting the flag makes the next downloadImagesAndPts skip the listener until a merge sets
     * it again.
     */
    public void setDataReady(boolean isDataReady) {
        this.isDataReady = isDataReady;
    }

    public int getAddFaceCount() {
        return addFaceCount;
    }

    public void setAddFaceCount(int addFaceCount) {
        this.addFaceCount = addFaceCount;
    }

    /**
     * Writes only this flag; the readiness and join flags are reset by syncMaterials on its next
     * accepted call.
     */
    public void setSyncing(boolean isSyncing) {
        this.isSyncing = isSyncing;
    }
}
