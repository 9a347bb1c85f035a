/*
 * Builds form-encoded POST requests to the base API URL and sends them on the application's third
 * Volley queue. The constructor seeds a parameter map with client, version and channel values.
 * setApi, setAct and addParam then write into that same map, and startRequest posts it. The reply
 * text or Volley error goes to an HttpResponseListener, and errors are also shown as a toast
 * unless that is turned off.
 */
package com.baidu.faceu.request.base;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.util.AppVersionUtil;
import com.baidu.faceu.util.ChannelUtil;
import com.baidu.faceu.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class BaseHttpRequest {

    static final String TAG = BaseHttpRequest.class.getSimpleName();
    public final static boolean DEBUG_LOG = false;
    protected Context mContext;
    /**
     * One map holds both the common and the per-request parameters; a later put with the same key
     * replaces the earlier value, so addParam can override client, wversion or wchannel.
     */
    protected Map<String, String> aParam;
    protected RequestQueue mQueue;

    private final static String PARAM_API = "api";
    private final static String PARAM_ACT = "act";

    private static String PARAM_CLIENT = "client";
    private static String PARAM_WVERSION = "wversion";
    private static String PARAM_WCHANNEL = "wchannel";
    /**
     * Read inside the error callback when it runs, not when startRequest is called, so a change
     * after starting still takes effect.
     */
    protected boolean showError = true;

    public BaseHttpRequest(Context context) {
        mContext = context;
        mQueue = MyApplication.getThirdVolleyQueue();
        aParam = new HashMap<String, String>();
        aParam.putAll(getCommonParams(context));
    }

    /**
     * Returns a new map on each call, so a caller can change it without touching other requests.
     */
    public static HashMap<String, String> getCommonParams(Context context) {
        HashMap<String, String> aParam = new HashMap<String, String>();
        aParam.put(PARAM_CLIENT, "android");
        aParam.put(PARAM_WVERSION, AppVersionUtil.getVersionName(context));
        aParam.put(PARAM_WCHANNEL, ChannelUtil.getChannel(context));
        return aParam;
    }

    public void setShowError(boolean bool) {
        this.showError = bool;
    }

    public void addParam(String key, String value) {
        aParam.put(key, value);
    }

    public void setApi(String value) {
        aParam.put(PARAM_API, value);
    }

    public void setAct(String value) {
        aParam.put(PARAM_ACT, value);
    }

    public void startRequest(final HttpResponseListener listener) {
        Response.Listener<String> okListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The caller's listener is told first; a throw from logging or the toast is caught
                // and only printed, so it cannot undo that delivery.
                if (listener != null) {
                    listener.onError(error);
                }

                if (showError) {
                    try {
                        Logger.info(TAG, error.getMessage());
                        Toast.makeText(mContext, "Error : " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        StringRequest postRequest = new StringRequest(Request.Method.POST, UrlConfig.BASE_URL, okListener,
                errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the map itself, not a copy, so the form body carries whatever the map
                // holds when Volley asks for the parameters.
                return aParam;

            }

        };
        mQueue.add(postRequest);

    }

}
