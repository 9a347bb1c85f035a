/*
 * Posts a query for the spring theme activities and reports their list and an on/off status to a
 * MyActivityResponse callback. The constructor fixes api and act, parseNetworkResponse decodes the
 * bytes, and deliverResponse writes the text to theme.txt and parses it with a shared Gson. A
 * parsed reply without data still reports its code and time, with a null list and status false.
 * Only a reply that cannot be parsed, or a missing one, yields -1.
 */
package com.baidu.faceu.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryActivityThemeRequest extends
        Request<String> {
    private static final String TAG = QueryActivityThemeRequest.class
            .getSimpleName();

    // header
    private static final String PARAM_API = "api";
    private static final String PARAM_ACT = "act";

    private Map<String, String> param;
    private static Gson sGson;
    private MyActivityResponse mResponseListener;

    public QueryActivityThemeRequest(String url, Response.ErrorListener listener,
            MyActivityResponse cb) {
        // POST
        super(1, url, listener);
        // Only api and act go in the body.
        param = new HashMap<String, String>();
        param.put(PARAM_API, "activity");
        param.put(PARAM_ACT, "selspringtheme");
        mResponseListener = cb;
    }

    @Override
    public void deliverError(VolleyError error) {
        // super runs first so Volley's error listener is called; then the error is logged and
        // passed to onError.
        super.deliverError(error);
        // handle the error
        Logger.info(TAG, "error msg : " + error.toString());
        mResponseListener.onError(error.toString());
    }

    @Override
    protected void deliverResponse(String aResult) {
        // Runs before the null check and the parsing, so every delivered string is written.
        FileUtil.writeText(aResult,
                FileUtil.getActivityPath() + "theme.txt");
        Logger.info(TAG, "aResult : " + aResult);
        QueryActivityThemeResponse response = null;
        if (aResult != null) {
            try {
                response = getGson().fromJson(aResult,
                        QueryActivityThemeResponse.class);
            } catch (JsonSyntaxException e) {
                // Returns here so the bad JSON is not reported a second time by the null branch
                // below.
                mResponseListener.onResponse(-1, null, null, false);
                return;
            }
        }
        // For example, {"code":0,"time":"t"} with no data gives onResponse(0, "t", null, false).
        if (response != null) {
            mResponseListener.onResponse(response.getCode(),
                    response.getTime(),
                    response.data != null ? response.data.activitylist : null,
                    response.getActivityStatus());
        } else {
            mResponseListener.onResponse(-1, null, null, false);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(
            NetworkResponse response) {
        String parsed;
        try {
            Logger.info(TAG, HttpHeaderParser.parseCharset(response.headers));
            // When response.data is null, cb gets -1 and false here and null is returned. An
            // unsupported charset reports the same before returning.
            if (response.data != null) {
                parsed = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                Logger.info(TAG, parsed);
                return Response.success(parsed,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                Logger.debug(TAG, "NetworkResponse is null");
                mResponseListener.onResponse(-1, null, null, false);
            }

        } catch (UnsupportedEncodingException e) {
            mResponseListener.onResponse(-1, null, null, false);
            return Response.error(new ParseError(e));
        }
        return null;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Logger.info(TAG, param.toString());
        return param;
    }

    public static Gson getGson() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }

    /**
     * status is the reply code or -1. isSpripngStart comes from data.activitystatus and is false
     * when data is absent or parsing failed.
     */
    public interface MyActivityResponse {
        public void onResponse(int status, String time,
                List<QueryActivityThemeResponse.ActivityList> activityList, boolean isSpripngStart);

        public void onError(String error);
    }
}
