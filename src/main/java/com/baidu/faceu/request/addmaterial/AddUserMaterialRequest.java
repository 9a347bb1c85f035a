/*
 * Builds a Volley POST that records one uploaded material for a user and reports back through a
 * MyResponse callback. Each constructor calls one uploadMaterial overload to fill the parameter
 * map, which getParams then returns as the form body. The url argument is not read, and both
 * constructors post to the same fixed address. parseNetworkResponse turns the reply bytes into a
 * string, and deliverResponse parses that with the shared Gson into an AddMaterialResponse and
 * calls either onResponse or onError.
 */
package com.baidu.faceu.request.addmaterial;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.faceu.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class AddUserMaterialRequest extends Request<String> {
    private static final String TAG = AddUserMaterialRequest.class.getSimpleName();

    /**
     * Must be non-null: parseNetworkResponse and deliverResponse call it without a check.
     */
    private MyResponse mResponseListener;
    /**
     * Replaced by a new map on each uploadMaterial call, so a later call drops all earlier
     * parameters.
     */
    private Map<String, String> aParam;

    public static String PARAM_API = "api";
    public static String PARAM_ACT = "act";
    public static String PARAM_USER = "user";
    public static String PARAM_TYPE = "type";
    public static String PARAM_STORAGETYPE = "storagetype";
    public static String PARAM_BUCKET = "bucket";
    public static String PARAM_MATERIALKEY = "materialkey";
    public static String PARAM_MATERIALURL = "materialurl";
    public static String PARAM_MATERIALNAME = "materialname";
    public static String PARAM_SOURCEID = "sourceid";
    public static String PARAM_SOURCETYPE = "sourcetype";
    public static String PARAM_ISRELEASE = "isrelease";
    public static String PARAM_PTSURL = "ptsurl";

    /**
     * With no name argument, the five-argument overload sends materialKey as the material name.
     */
    public AddUserMaterialRequest(String url, Response.ErrorListener errorListener,
                                  String userId, String materialKey, String materialUrl, String isRelease, String ptsUrl, MyResponse myResponse) {

        super(Method.POST, "https://api.example/duface/api", errorListener);
        this.mResponseListener = myResponse;
        this.uploadMaterial(userId, materialKey, materialUrl, isRelease, ptsUrl);
    }

    public AddUserMaterialRequest(String url, Response.ErrorListener errorListener,
                                  String userId, String materialKey, String materialName, String materialUrl, String isRelease, String ptsurl, MyResponse myResponse) {

        super(Method.POST, "https://api.example/duface/api", errorListener);
        this.mResponseListener = myResponse;
        this.uploadMaterial(userId, materialKey, materialName, materialUrl, isRelease, ptsurl);
    }


    /**
     * The caller's values go with fixed ones: type "0", storagetype "bos", bucket "material-pic"
     * and sourceid "2".
     */
    public void uploadMaterial(String userId, String materialKey, String materialName, String materialUrl, String isRelease, String ptsUrl) {
        this.aParam = new HashMap<String, String>();
        // ptsurl is sent only when it is non-empty. The other keys are put when their value is not
        // null (a face from the camera has no name), since the request fails on a null value.
        if (ptsUrl != null && ptsUrl.length() > 0) {
            addParam(PARAM_PTSURL, ptsUrl);
        }
        addParam(PARAM_API, "material");
        addParam(PARAM_ACT, "add");
        addParam(PARAM_USER, userId);
        addParam(PARAM_TYPE, "0");
        addParam(PARAM_STORAGETYPE, "bos");
        addParam(PARAM_BUCKET, "material-pic");
        addParam(PARAM_MATERIALKEY, materialKey);
        addParam(PARAM_MATERIALURL, materialUrl);
        addParam(PARAM_MATERIALNAME, materialName);
        addParam(PARAM_SOURCEID, "2");
        addParam(PARAM_ISRELEASE, isRelease);

        Logger.info(TAG, "materialkey and materialname : "
                + materialKey + "  PARAM_MATERIALURL  : " + PARAM_MATERIALURL + "  materialurl  "
                + materialUrl);
    }

    /**
     * Same as the six-argument overload except that materialname is materialKey. For example, key
     * "a.jpg" sends materialkey and materialname both as "a.jpg", and a null key leaves both out.
     */
    public void uploadMaterial(String userId, String materialKey, String materialUrl, String isRelease, String ptsUrl) {
        this.aParam = new HashMap<String, String>();
        if (ptsUrl != null && ptsUrl.length() > 0) {
            addParam(PARAM_PTSURL, ptsUrl);
        }
        addParam(PARAM_API, "material");
        addParam(PARAM_ACT, "add");
        addParam(PARAM_USER, userId);
        addParam(PARAM_TYPE, "0");
        addParam(PARAM_STORAGETYPE, "bos");
        addParam(PARAM_BUCKET, "material-pic");
        addParam(PARAM_MATERIALKEY, materialKey);
        addParam(PARAM_MATERIALURL, materialUrl);
        addParam(PARAM_MATERIALNAME, materialKey);
        addParam(PARAM_SOURCEID, "2");
        addParam(PARAM_ISRELEASE, isRelease);

        Logger.info(TAG, "materialkey and materialname : "
                + materialKey + "  PARAM_MATERIALURL  : " + PARAM_MATERIALURL + "  materialurl  "
                + materialUrl);
    }

    /**
     * Skips only null; an empty string is still put, so addParam("type", "") sends type with an
     * empty value.
     */
    public void addParam(String key, String value) {
        if (value != null) {
            aParam.put(key, value);
        }
    }

    /**
     * Volley calls this when it builds the POST body, after the constructor has filled the map.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        Logger.debug(TAG, aParam.entrySet().toString());
        return aParam;
    }

    /**
     * super.deliverError runs first, so the error listener is called before the error is logged.
     */
    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        Logger.info(TAG, "error : " + error.toString());
    }

    @Override
    protected void deliverResponse(String response) {

        Logger.info(TAG, "deliverResponse aaa" + response);

        AddMaterialResponse restResponse = null;
        try {
            if (response != null) {
                Logger.info(TAG, "request result " + response);
                restResponse = getGson().fromJson(response,
                        AddMaterialResponse.class);
            } else {
                Response.error(new VolleyError(
                        "response is null"));
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Logger.info(TAG, e.toString());
        }

        // onResponse is called only when the body parsed and carried data. A null, malformed or
        // data-less reply gets onError instead.
        if (restResponse != null && restResponse.data != null) {
            // The second argument is the reply's top-level time, not a field of the record.
            mResponseListener.onResponse(restResponse.data, restResponse.getTime());
            Logger.info(TAG, "size :  " + restResponse.data.toString());
        } else {
            mResponseListener.onError("invalid response");
        }
    }

    /**
     * Decodes with the platform default charset; the header charset is only logged, not used. With
     * no body, onError("no data") is called on the thread running this method rather than through
     * deliverResponse, and null is returned.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> res = null;

        if (response.data != null) {
            Logger.debug(TAG, "len of data " + response.data.length);

            Logger.info(TAG, "char set " + HttpHeaderParser.parseCharset(response.headers));
            String str = new String(response.data);
            Logger.info(TAG, "str len " + str.length());
            Logger.info(TAG, "str " + str);
            res = Response.success(str,
                    HttpHeaderParser.parseCacheHeaders(response));
        } else {
            Logger.debug(TAG, "NetworkResponse is null");
            mResponseListener.onError("no data");
        }

        return res;
    }

    /**
     * onError gets one of two fixed texts: "no data" from parseNetworkResponse or "invalid
     * response" from deliverResponse.
     */
    public interface MyResponse {
        public void onResponse(AddMaterialResponse.AddedMaterial materiallist, String time);

        public void onError(String error);
    }

    /**
     * Shared by every instance and made on the first getGson call.
     */
    private static Gson sGson;

    /**
     * 获取Gson的一个单例
     */
    public static Gson getGson() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }

}
