/*
 * Sends a material "collect" request as form parameters and hands the parsed JSON reply to a
 * CollectResponse callback. The constructor fills aParam with fixed api, act, storage and bucket
 * values, the caller's values and the optional source id and pts URL, then calls the BaseRequest
 * common-parameter and access-ticket helpers. Volley reads getParams for the request parameters,
 * turns the reply bytes into a string in parseNetworkResponse, and passes that string to
 * deliverResponse. deliverResponse parses it with a shared Gson into CollectMaterialResponse.
 * Volley errors, empty bodies and unparsable replies all reach the callback's onError.
 */
package com.baidu.faceu.request.addmaterial;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.request.base.BaseRequest;
import com.baidu.faceu.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CollectMaterialRequest extends BaseRequest {
    private static final String TAG = CollectMaterialRequest.class.getSimpleName();
    public static String PARAM_API = "api"; // material
    public static String PARAM_ACT = "act";
    public static String PARAM_TYPE = "type";
    public static String PARAM_USER = "user";
    public static String PARAM_STORAGETYPE = "storagetype";//bos
    public static String PARAM_BUCKET = "bucket";//material-pic
    public static String PARAM_MATERIALKEY = "materialkey";
    public static String PARAM_MATERIALURL = "materialurl";
    public static String PARAM_MATERIALNAME = "materialname";
    public static String PARAM_SOURCEID = "sourceid";
    public static String PARAM_SOURCETYPE = "sourcetype";
    public static String PARAM_PTSURL = "ptsurl";
    public static String PARAM_METHODTYPE = "methodtype";
    private static Gson sGson;
    private CollectResponse mResponseListener;

    public CollectMaterialRequest(int method, String url, String user,String type, String materialKey, String materialUrl,
                                  String materialName, String sourceType, String sourceId, String ptsUrl,
                                  String methodType, Response.ErrorListener listener, CollectResponse collectResponse) {
        super(method, url, listener);
        // The map must exist before the first addParam below, since every addParam writes straight
        // into it.
        aParam = new HashMap<String, String>();
        mResponseListener = collectResponse;
        addParam(PARAM_API, "material");
        addParam(PARAM_ACT, "collect");
        addParam(PARAM_USER, user);
        addParam(PARAM_TYPE, type);
        addParam(PARAM_STORAGETYPE, "bos");
        addParam(PARAM_BUCKET, "material-pic");
        addParam(PARAM_MATERIALKEY, materialKey);
        addParam(PARAM_MATERIALURL, materialUrl);
        addParam(PARAM_MATERIALNAME, materialName);
        addParam(PARAM_SOURCETYPE, sourceType);
        // sourceid and ptsurl are sent only when non-empty, so null or "" leaves the key out. The
        // other fields are put as given, even when null.
        if (!TextUtils.isEmpty(sourceId)) {
            addParam(PARAM_SOURCEID, sourceId);
        }
        if (!TextUtils.isEmpty(ptsUrl)){
            addParam(PARAM_PTSURL, ptsUrl);
        }
        addParam(PARAM_METHODTYPE, methodType);
        getCommonParams(MyApplication.getContext());
        getAccessTicket();
    }

    /**
     * Because aParam is a map, a second put with the same key replaces the earlier value.
     */
    public void addParam(String key, String value) {
        aParam.put(key, value);
    }

    @Override
    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        Logger.debug(TAG, aParam.entrySet().toString());
        return aParam;
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        // The base class delivers the error first, then the callback gets the error's text.
        super.deliverError(volleyError);

        Logger.info(TAG, "error : " + volleyError.toString());
        mResponseListener.onError(volleyError.toString());
    }

    @Override
    protected void deliverResponse(String targetPath) {
        // Stays null when the body is null or Gson throws JsonSyntaxException, and either case
        // ends in the "invalid response" path below.
        CollectMaterialResponse collectResponse = null;
        if (targetPath != null) {
            try {
                Logger.info(TAG, "request result " + targetPath);
                collectResponse = getGson().fromJson(targetPath, CollectMaterialResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Logger.info(TAG, e.toString());
            }
        } else {
            Response.error(new VolleyError("response is null"));
        }

        // Missing or unparsable body: report it instead of dereferencing null
        if (collectResponse == null) {
            mResponseListener.onError("invalid response");
            return;
        }

        // Only code, msg and data are passed on. data is null when the JSON has no "data" object.
        mResponseListener.onResponse(collectResponse.code, collectResponse.msg, collectResponse.data);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> result = null;

        // A null body returns a null Response and reports "no data" to the callback here, not
        // through deliverResponse.
        if (null != response.data) {
            Logger.debug(TAG, "len of data " + response.data.length);
            String charset = HttpHeaderParser.parseCharset(response.headers);
            Logger.info(TAG, "char set " + charset);
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String jsonStr = new String(response.data);
            // Cache metadata comes from the response headers.
            result = Response.success(jsonStr, HttpHeaderParser.parseCacheHeaders(response));
        } else {
            Logger.debug(TAG, "NetworkResponse is null");
            mResponseListener.onError("no data");
        }

        return result;
    }

    /**
     * A single Gson is created lazily on first use and reused by every request of this class.
     */
    public static Gson getGson() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }

    /**
     * onResponse receives the server's code, message and data object, and onError receives a text
     * description of any failure.
     */
    public interface CollectResponse {
        void onResponse(int code, String errorMsg, CollectMaterialResponse.CollectMaterial collectMaterial);

        void onError(String errorMsg);
    }
}
