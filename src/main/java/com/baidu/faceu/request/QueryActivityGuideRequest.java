/*
 * Posts a query for the activity guide list and hands the parsed list to a MyGuideResponse
 * callback. The constructor fixes the two body parameters, and parseNetworkResponse decodes the
 * bytes to text. deliverResponse saves that text to guide.txt in the activity folder, then parses
 * it with a shared Gson into QueryActivityGuideResponse. A missing body, an unsupported charset,
 * bad JSON or a missing data object each report onResponse with -1 and null values. Errors that
 * Volley delivers go to both the Volley error listener and onError.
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

//活动引导页
public class QueryActivityGuideRequest extends Request<String> {
    private static final String TAG = QueryActivityGuideRequest.class
            .getSimpleName();

    // header
    private static final String PARAM_API = "api";
    private static final String PARAM_ACT = "act";

    private Map<String, String> param;
    private static Gson sGson;
    private MyGuideResponse mResponseListener;

    public QueryActivityGuideRequest(String url, Response.ErrorListener listener,
            MyGuideResponse cb) {
        // POST
        super(1, url, listener);
        // Only api and act are sent; no common parameters are added here.
        param = new HashMap<String, String>();
        param.put(PARAM_API, "activity");
        param.put(PARAM_ACT, "selguid");
        mResponseListener = cb;
    }

    @Override
    public void deliverError(VolleyError error) {
        // super runs first so the Volley error listener is called, and then onError gets the same
        // error as a string.
        super.deliverError(error);
        mResponseListener.onError(error.toString());
    }

    @Override
    protected void deliverResponse(String result) {
        Logger.info(TAG, "aResult : " + result);
        // The raw text is saved before it is parsed, so the file holds the reply even when parsing
        // fails.
        FileUtil.writeText(result, FileUtil.getActivityPath() + "guide.txt");
        Logger.info(TAG, "thread name : " + Thread.currentThread().getName());
        QueryActivityGuideResponse response = null;
        if (result != null) {
            Logger.info(TAG, result);
            try {
                response = getGson().fromJson(result,
                        QueryActivityGuideResponse.class);
                // A reply with no data object yields -1. A data object without activitylist still
                // reaches onResponse, with a null list.
                if (response == null || response.data == null) {
                    mResponseListener.onResponse(-1, null, null);
                    return;
                }
                mResponseListener.onResponse(response.getCode(),
                        response.getTime(), response.data.activitylist);
            } catch (JsonSyntaxException e) {
                mResponseListener.onResponse(-1, null, null);
            }
        } else {
            // request is failed
            mResponseListener.onResponse(-1, null, null);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(
            NetworkResponse response) {
        String parsed;
        try {
            Logger.info(TAG, HttpHeaderParser.parseCharset(response.headers));
            // When response.data is null, cb gets -1 here and null is returned. An unsupported
            // charset also reports -1 before returning.
            if (response.data != null) {
                parsed = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));

                return Response.success(parsed,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                Logger.debug(TAG, "NetworkResponse is null");
                mResponseListener.onResponse(-1, null, null);
            }

        } catch (UnsupportedEncodingException e) {
            mResponseListener.onResponse(-1, null, null);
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
     * what is the reply code, or -1 on any failure; time and activityList are null whenever what
     * is -1.
     */
    public interface MyGuideResponse {
        public void onResponse(int what, String time,
                List<QueryActivityGuideResponse.GuideList> activityList);

        public void onError(String error);
    }
}
