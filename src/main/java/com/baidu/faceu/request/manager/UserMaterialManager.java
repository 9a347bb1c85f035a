/*
 * Syncs the logged-in user's materials with the server through Volley requests: it fetches the
 * list changed since a last-modify time stored per uid, uploads local materials through
 * MaterialUploader, and deletes a material on the server before removing it locally. The per-uid
 * last-modify time in MaterialPrefs is shared state: a non-empty fetch, each upload success and
 * each delete success overwrite it, and the next fetch sends it back. Upload callbacks write
 * server ids into the local database by material key and count completions until the batch size is
 * reached. Fetch results go to the listener passed to getUserMaterial; deletes report nothing
 * back.
 */
package com.baidu.faceu.request.manager;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.dao.material.LocalMaterialDao;
import com.baidu.faceu.dao.model.LocalMaterial;
import com.baidu.faceu.dao.model.MaterialData;
import com.baidu.faceu.material.MaterialUploader;
import com.baidu.faceu.request.DeleteUserMaterialRequest;
import com.baidu.faceu.request.QueryUserMaterialRequest;
import com.baidu.faceu.request.QueryUserMaterialResponse;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.MaterialPrefs;
import com.baidu.faceu.util.TimeFormatUtil;
import com.baidu.sapi2.SapiAccountManager;

import java.util.Calendar;
import java.util.List;

public class UserMaterialManager {
    /**
     * Last non-null listener given to getUserMaterial; both fetch callbacks report to it.
     */
    onUserMaterialListener mUserMaterialListener;
    private onDeleteUserMaterialListener mOnDeleteListener;
    static final String TAG = UserMaterialManager.class.getSimpleName();
    private static UserMaterialManager mInstance;
    private Context mContext;
    LocalMaterialDao mLocalMaterialDao;

    /**
     * Upload callbacks handled so far in the current batch, success or failure; guarded by the
     * class lock.
     */
    int mUploadingUserMaterialCount = 0;

    /**
     * Size of the current upload batch, set by uploadUserMaterial; reset to 0 with the handled
     * count when they match.
     */
    int mUserMaterialCount = 0;

    private UserMaterialManager(Context aContext) {
        mContext = aContext;
        mLocalMaterialDao = LocalMaterialDao.getInstance(aContext);
    }

    /**
     * The first Context passed in is kept; later calls ignore their argument.
     */
    public static UserMaterialManager getInstance(Context aContext) {
        if (null == mInstance) {
            mInstance = new UserMaterialManager(aContext);
        }

        return mInstance;
    }

    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Volley failures reach the same listener with the error text.
            Logger.info(TAG, error.toString());
            mUserMaterialListener.onFailure(error.toString());
        }
    };
    QueryUserMaterialRequest.MyResponse queryUserMaterialResponse = new QueryUserMaterialRequest.MyResponse() {

        @Override
        public void onResponse(List<QueryUserMaterialResponse.UserMaterial> aUserMaterialList, String aTimeStampStr) {
            // (null, null) comes for a missing or unreadable body, or one without data.
            if (aUserMaterialList == null) {
                mUserMaterialListener.onFailure("no data");
                return;
            }
            Logger.info(TAG, "user list size : " + aUserMaterialList.size());
            // The server's time stamp is parsed again below when it is stored.
            Logger.info(TAG, "time stamp : " + TimeFormatUtil.parseString2Long(aTimeStampStr));

            // the user logged out while the fetch ran: the list is no longer theirs to merge
            if (!SapiAccountManager.getInstance().isLogin()) {
                return;
            }
            String uid = SapiAccountManager.getInstance().getSession().uid;

            // The listener hears of success even for an empty list.
            mUserMaterialListener.onGetUserMaterialSuccess(aUserMaterialList);
            Logger.info(TAG, "user list size : gogogo");
            // Only a non-empty result moves the stored time forward, so an empty one leaves the
            // next query starting from the same time.
            if (null != aUserMaterialList && aUserMaterialList.size() > 0) {
                MaterialPrefs.setLastModifyTime(MyApplication.getContext(), uid,
                        TimeFormatUtil.parseString2Long(aTimeStampStr));
            }
        }
    };

    /**
     * Passing null for aListener keeps the previously set listener.
     */
    public void getUserMaterial(boolean aIsRefresh, onUserMaterialListener aListener) {
        if (null != aListener) {
            mUserMaterialListener = aListener;
        }

        String aUid1 = SapiAccountManager.getInstance().getSession().uid;
        // The last-modify time for this uid is sent so the server can return only later changes.
        String aTimeStamp = String.valueOf(MaterialPrefs.getLastModifyTime(mContext, aUid1));
        Logger.info(TAG, "getUserMaterial lastModifyTimeStamp : " + aTimeStamp);
        // currentTime
        String aCurrentTime = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);
        // Seconds since the epoch; for example 1700000000123 ms becomes "1700000000".
        Logger.info(TAG, "getUserMaterial currentTime :" + aCurrentTime);
        // status
        String wStatus = "4";
        // Status "0" is sent for a refresh and "4" otherwise.
        if (aIsRefresh) {
            wStatus = "0";
        } else {
            wStatus = "4";
        }
        Logger.info(TAG, "wstatus : " + wStatus);
        // Nothing is queued and no listener is called when no user is logged in.
        if (SapiAccountManager.getInstance().isLogin()) {
            QueryUserMaterialRequest aRequest = new QueryUserMaterialRequest(1,
                    "http://api.example/app/api", aUid1, wStatus, aTimeStamp, aCurrentTime,
                    errorListener, queryUserMaterialResponse);

            aRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
            Logger.info(TAG, aRequest.toString());
            MyApplication.getVolleyQueue().add(aRequest);
        }
    }

    public interface onUserMaterialListener {
        void onGetUserMaterialSuccess(List<QueryUserMaterialResponse.UserMaterial> aUserMaterialList);

        void onFailure(String errorMsg);
    }

    public interface onDeleteUserMaterialListener {
        void onDeleteSuccess(int ret, String stat);

        void onFailure(int aErrorCode, String aErrorMsg);
    }

    /**
     * Starts one upload per material; their callbacks arrive separately and are counted against
     * mUserMaterialCount. An empty list starts nothing.
     */
    public void uploadUserMaterial(List<LocalMaterial> aLocalMaterialList) {
        Logger.info(TAG, "uploadUserMaterial localMaterialList size : " + aLocalMaterialList.size());
        // Overwrites any count still pending from an earlier batch.
        mUserMaterialCount = aLocalMaterialList.size();
        for (int i = 0; i < aLocalMaterialList.size(); i++) {
            Logger.info(TAG, "uploadUserMaterial  : " + aLocalMaterialList.get(i).toString());

            MaterialUploader
                    .uploadMaterial(MyApplication.getContext(), aLocalMaterialList.get(i),
                            mOnUploadImageListener);
        }
    }

    private MaterialUploader.UploadCallback mOnUploadImageListener = new MaterialUploader.UploadCallback() {

        @Override
        public void onSuccess(LocalMaterial localMaterial, String timeStamp) {

            Logger.info(TAG, " TimeUtil.parseString2Long(time) :"
                    + TimeFormatUtil.parseString2Long(timeStamp));
            String uid = SapiAccountManager.getInstance().getSession().uid;
            // Stores one past the server time, for example 1500 becomes 1501, as the start of the
            // next incremental query.
            MaterialPrefs
                    .setLastModifyTime(MyApplication.getContext(), uid,
                            TimeFormatUtil.parseString2Long(timeStamp) + 1);
            // 修改数据库中的ID
            Logger.info(TAG, "OnUploadImageListener onsuccess :  before " + localMaterial.toString());

            List<LocalMaterial> localMaterialList1 = MaterialManager.getInstance(
                    MyApplication.getContext()).getLocalMaterialList();

            List<MaterialData> materialList = MaterialManager
                    .getInstance(MyApplication.getContext()).getDataList();
            // matchedId 记录匹配到的本地素材ID
            String matchedId = null;
            LocalMaterial tempLocalMaterial = new LocalMaterial();
            Logger.info(TAG, "localMaterialList size : " + localMaterialList1.size());
            // The completion counter further down advances on success only when this local list
            // has entries.
            if (null != localMaterialList1 && localMaterialList1.size() > 0) {
                for (int i = 0; i < localMaterialList1.size(); i++) {

                    Logger.info(TAG, localMaterialList1.get(i).materialKey);
                    // Every local entry with the same materialKey gets the server id, the URL and
                    // isUpload true, and is written back through updateByMaterialKey.
                    if (localMaterialList1.get(i).materialKey.equals(localMaterial.materialKey)) {
                        Logger.info(TAG, "before change id is : " + localMaterialList1.get(i).id);
                        tempLocalMaterial = localMaterialList1.get(i);
                        // When several entries match, matchedId holds the local id of the last
                        // one.
                        matchedId = localMaterialList1.get(i).id;
                        localMaterialList1.get(i).serverId = localMaterial.id;
                        String serverID = localMaterial.id;
                        localMaterialList1.get(i).materialUrl = localMaterial.materialUrl;
                        Logger.info(TAG, "after change id is : " + localMaterialList1.get(i).id);
                        Logger.info(TAG,
                                "after change serverid is : " + localMaterialList1.get(i).serverId);
                        localMaterialList1.get(i).isUpload = true;
                        mLocalMaterialDao.updateByMaterialKey(localMaterialList1.get(i));
                        Logger.info(TAG, " after  the " + i + "  localmatiel :"
                                + localMaterialList1.get(i).toString());
                    }

                }

                // 查找与本地素材ID对应的素材
                Logger.info(TAG, "material list size : " + materialList.size());
                // Finds the first data entry whose id equals matchedId and only logs it.
                if (null != matchedId && matchedId.length() > 0) {
                    for (int j = 0; j < materialList.size(); j++) {
                        Logger.info(TAG, "temp local material id : " + tempLocalMaterial.id);
                        Logger.info(TAG, "tempId" + matchedId);
                        if (materialList.get(j).id.equals(matchedId)) {
                            Logger.info(
                                    TAG,
                                    "changed material " + j + "'s  is  "
                                            + materialList.get(j).toString());
                            break;
                        }
                    }
                }

                // 已处理的上传个数++
                synchronized (UserMaterialManager.class) {
                    // With three uploads, the third callback brings the count to 3, which equals
                    // the batch size, so both counters return to 0.
                    mUploadingUserMaterialCount++;

                    if (mUploadingUserMaterialCount == mUserMaterialCount) {
                        mUploadingUserMaterialCount = 0;
                        mUserMaterialCount = 0;
                    }
                }
            }
        }

        @Override
        public void onFailure(String localId) {
            synchronized (UserMaterialManager.class) {
                // Failures count toward batch completion the same way as successes.
                mUploadingUserMaterialCount++;
                if (mUploadingUserMaterialCount == mUserMaterialCount) {
                    mUploadingUserMaterialCount = 0;
                    mUserMaterialCount = 0;
                }
            }
        }
    };

    /**
     * Sends the delete request; the local copy is removed only after the server reports success.
     */
    public void deleteUserMaterial(final LocalMaterial aLocalMaterial) {
        // A face added on this device keeps its local id; the server knows it by serverId.
        String wid = android.text.TextUtils.isEmpty(aLocalMaterial.serverId) ? aLocalMaterial.id : aLocalMaterial.serverId;
        String status = "4";
        // Current time in seconds, sent as checktime.
        String checktime = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);
        Logger.info(TAG, "deleteUserMaterial : " + aLocalMaterial.toString());
        Logger.info(TAG, "deleteUserMaterial  wid : " + wid + " status : " + status
                + "  checktime " + checktime);
        DeleteUserMaterialRequest aRequest = new DeleteUserMaterialRequest(null,
                new MyDeleteUserMaterialResponse(aLocalMaterial), "http://api.example/app/api", wid,
                status, checktime);

        aRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        Logger.info(TAG, aRequest.toString());
        MyApplication.getVolleyQueue().add(aRequest);
    }

    /**
     * Static so it keeps only the material it was built for, not the manager.
     */
    private static class MyDeleteUserMaterialResponse implements DeleteUserMaterialRequest.MyDeleteResponse {

        private LocalMaterial mLocalMaterial;

        public MyDeleteUserMaterialResponse(LocalMaterial aLocalMaterial) {
            mLocalMaterial = aLocalMaterial;
        }

        @Override
        public void onResponse(int aRet, int aResCode, String aServerTime) {
            Logger.info(TAG, "MyDeleteUserMaterialResponse onResponse code : " + aRet + ",  ret : "
                    + aResCode + " time : " + aServerTime);
            // Success needs ret 0 and a result code other than -1; then the server time becomes
            // the last-modify time and the material is removed locally.
            if (aRet == 0 && aResCode != -1) {
                String uid = SapiAccountManager.getInstance().getSession().uid;
                MaterialPrefs.setLastModifyTime(MyApplication.getContext(), uid,
                        TimeFormatUtil.parseString2Long(aServerTime));
                MaterialManager.getInstance(MyApplication.getContext()).deleteLocalMaterial(
                        mLocalMaterial);
            }
        }

        @Override
        public void onError(int aErrorCode, String aErrorMsg) {
            // On error the local material is kept and only the error is logged.
            Logger.info(TAG, "MyDeleteUserMaterialResponse onError aErrorCode : " + aErrorCode
                    + ",  errorMsg : " + aErrorMsg);
        }
    }

}
