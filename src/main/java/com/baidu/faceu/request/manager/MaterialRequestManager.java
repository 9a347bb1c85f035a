/*
 * Fetches the material list from the API on the shared Volley queue and reports it to one
 * caller-supplied listener. getMaterial stores the listener, then sends the saved last-modify
 * stamp, the current time in seconds and a status code. The response callback passes the list on
 * and, when it is non-empty, saves the server's new stamp so the next call sends that one. Network
 * errors reach the same listener as failures.
 */
package com.baidu.faceu.request.manager;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.request.base.UrlConfig;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.MaterialPrefs;
import com.baidu.faceu.util.TimeFormatUtil;
import com.baidu.faceu.request.material.QueryExcellentMaterialRequest;
import com.baidu.faceu.request.material.QueryExcellentMaterialResponse.Material;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MaterialRequestManager {

    static final String TAG = MaterialRequestManager.class.getSimpleName();
    private static MaterialRequestManager mInstance;
    private static int sRequestID = 0;

    Context mContext;

    OnGetMaterial mListener;
    private List<Material> mMaterialList = new ArrayList<Material>();

    private MaterialRequestManager(Context context) {
        this.mContext = context;
    }

    /**
     * Synchronized lazy singleton; the context from the first call is kept and later context
     * arguments are ignored.
     */
    public static synchronized MaterialRequestManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MaterialRequestManager(context);
        }
        return mInstance;
    }

    public interface OnGetMaterial {
        public void onGetMaterialFailure(String errorMsg);

        public void onGetMaterialSuccess(List<Material> mMaterialList);

    }

    QueryExcellentMaterialRequest.MyResponse response = new QueryExcellentMaterialRequest.MyResponse() {
        @Override
        public void onResponse(List<Material> mMaterialList, String lastModifyTime) {
            Logger.info(TAG, "material size  :  " + mMaterialList.size());
            Logger.info(TAG, "query  time stamp :  "+TimeFormatUtil.parseTimeStamp(lastModifyTime));
            // Success is reported before the size check, so an empty list leads to
            // onGetMaterialSuccess followed by onGetMaterialFailure.
            mListener.onGetMaterialSuccess(mMaterialList);
            if (mMaterialList != null && mMaterialList.size() > 0) {
                // The stamp is saved only for a non-empty result, so after an empty reply the next
                // request sends the old stamp again.
                MaterialPrefs.saveLastModifyTimeStamp(mContext,TimeFormatUtil.parseTimeStamp(lastModifyTime));
            } else {
                mListener.onGetMaterialFailure(MyApplication.getContext().getResources().getString(R.string.str_download_material_failure));
            }

        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            mListener.onGetMaterialFailure(error.toString());
        }
    };

    public void getMaterial(boolean isUMARegister, OnGetMaterial listener) {

        // A new call replaces the listener, so callbacks of a request still running go to the
        // latest caller.
        mListener = listener;

        String originalLastModifyTimeStamp = String.valueOf(MaterialPrefs.getLastModifyTimeStamp(mContext));
        Logger.info(TAG, "getMaterial originalLastModifyTimeStamp : " + originalLastModifyTimeStamp);

        String lastModifyTimeStamp = String.valueOf(MaterialPrefs.getLastModifyTimeStamp(mContext));
        Logger.info(TAG, "getMaterial compute lastModifyTimeStamp : " + lastModifyTimeStamp);

        // Milliseconds divided by 1000, so 1234567890123 ms becomes "1234567890".
        String currentTime = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);
        Logger.info(TAG, "getMaterial currentTime : " + currentTime);


        // true gives status "0" and false gives "4"; the value is passed to the request as is.
        String status = "0";
        if (isUMARegister) {
            status = "0";
        } else {
            status = "4";
        }
        
        Logger.info(TAG, "wstatus : " + status);

        QueryExcellentMaterialRequest request = new QueryExcellentMaterialRequest(-1,
                sRequestID, 1, UrlConfig.BASE_URL, lastModifyTimeStamp, currentTime, status, errorListener, response);

        // 10 s timeout and one retry, whose timeout the 1.0 multiplier doubles to 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        MyApplication.getVolleyQueue().add(request);

    }
}
