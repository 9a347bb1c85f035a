/*
 * Volley request for the home material listing. The constructor fills the parameter map, and
 * Volley sends it through getParams. parseNetworkResponse decodes the body bytes into a String,
 * and deliverResponse turns that JSON into lists for the caller's MyResponse. Transport failures
 * reach the Volley ErrorListener, while JSON and encoding failures reach MyResponse.onFailure.
 */
package com.baidu.faceu.request.material;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.request.base.BaseRequest;
import com.baidu.faceu.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryAllMaterialRequest extends BaseRequest {
    private static final String TAG = QueryAllMaterialRequest.class.getSimpleName();
    private static String PARAM_API = "api";
    private static String PARAM_ACT = "act";
    private static String PARAM_WUSER = "wuser";
    private static String PARAM_PN = "pn";
    private static String PARAM_RN = "rn";

    /**
     * Created on first use by getGson and shared by every instance.
     */
    private static Gson sGson;

    /**
     * onResponse also receives the raw JSON text. All three arguments are null when the body or
     * its data object is missing.
     */
    public interface MyResponse {
        public void onResponse(List<QueryAllMarerialResponse.UserMaterial> userList,
                               List<QueryAllMarerialResponse.StarMaterial> starList, final String responseStr);

        public void onFailure(String responseStr);
    }

    private MyResponse mResponse;

    public QueryAllMaterialRequest(int method, String url,
                                   Response.ErrorListener listener,
                                   String wuser,
                                   MyResponse response) {
        super(method, url, listener);
        this.mResponse = response;
        // Must be assigned before getAccessTicket, which reads and extends this map. wuser is
        // added only when it is neither null nor empty.
        this.aParam = new HashMap<String, String>();
        aParam.put(PARAM_API, "materialstar");
        aParam.put(PARAM_ACT, "selhome");
        if (!TextUtils.isEmpty(wuser)) {
            aParam.put(PARAM_WUSER, wuser);
        }
        aParam.put(PARAM_PN, "0");
        aParam.put(PARAM_RN, "1000");
        // 公共参数
        getCommonParams(MyApplication.getContext());
        // access ticket
        getAccessTicket();
    }

    @Override
    protected void deliverResponse(String t) {
        Logger.debug(TAG, "result : " + t);
        // A null body produces no callback at all.
        if (t == null) {
            return;
        }
        try {
            QueryAllMarerialResponse response = getGson().fromJson(t, QueryAllMarerialResponse.class);
            // Success is judged only by data being present; the lists inside it may still be null.
            if (response != null && response.data != null) {
                mResponse.onResponse(response.data.usermateriallist, response.data.starmateriallist, t);
            } else {
                mResponse.onResponse(null, null, null);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Logger.debug(TAG, e.toString());
            mResponse.onFailure(e.toString());
        }

    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        String parsed;
        Response response = null;
        try {
            if (networkResponse.data != null) {
                // Decodes with the charset named in the Content-Type header, falling back to
                // Volley's default ISO-8859-1 when none is given.
                parsed = new String(networkResponse.data,
                        HttpHeaderParser.parseCharset(networkResponse.headers));
                response = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(networkResponse));
            } else {
                Logger.error(TAG, "NetworkResponse is null");
                // With no body, the caller is told through onResponse with nulls, and null is
                // returned to Volley.
                mResponse.onResponse(null, null, null);
            }
        } catch (UnsupportedEncodingException e) {
            mResponse.onFailure(e.toString());
            return response = Response.error(new ParseError(e));
        }
        return response;
    }


    /**
     * Volley encodes this map as the form body for POST and PUT requests.
     */
    @Override
    protected Map<String, String> getParams()
            throws AuthFailureError {
        Logger.debug(TAG, aParam.toString());
        return aParam;
    }

    public static Gson getGson() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }
}
