/*
 * Posts a query for the holiday activity status and passes the parsed data object to a
 * MyAcitivitySpringStatusResponse callback. The constructor fixes the body, parseNetworkResponse
 * decodes the bytes, and deliverResponse parses them; the text is saved to tip.txt only when it is
 * present. A missing body becomes a successful null result, and a JSON syntax error goes to
 * onError. So every outcome reaches the callback from deliverResponse or deliverError, never from
 * parseNetworkResponse.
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
import java.util.Map;

/**
 * 查询节日活动状态
 */
public class QuerySpringStatusRequest extends
        Request<String> {
    private static final String TAG = QuerySpringStatusRequest.class
            .getSimpleName();

    // header
    private static final String PARAM_API = "api";
    private static final String PARAM_ACT = "act";

    private Map<String, String> param;
    private static Gson sGson;
    private MyAcitivitySpringStatusResponse mResponseListener;

    public QuerySpringStatusRequest(String url,
            Response.ErrorListener listener, MyAcitivitySpringStatusResponse cb) {
        // POST
        super(1, url, listener);
        // Only api and act go in the body.
        param = new HashMap<String, String>();
        param.put(PARAM_API, "activity");
        param.put(PARAM_ACT, "seltheme");
        mResponseListener = cb;
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        mResponseListener.onError(error.toString());
    }

    @Override
    protected void deliverResponse(String result) {
        Logger.info(TAG, "aResult : " + result);
        if (result != null) {
            // Skipped for null, so nothing is written when the body was missing.
            FileUtil.writeText(result, FileUtil.getActivityPath() + "tip.txt");
        }
        Logger.info(TAG, "thread name : " + Thread.currentThread().getName());
        QueryStpringStatusResponse response = null;
        if (result != null) {
            Logger.info(TAG, result);
            try {
                response = getGson().fromJson(result,
                        QueryStpringStatusResponse.class);
            } catch (JsonSyntaxException e) {
                // Returns so the -1 branch below is not also reached.
                mResponseListener.onError(e.toString());
                return;
            }
        }
        // Needs both a parsed reply and its data object; if either is missing, the callback gets
        // onResponse(-1, null, null).
        if (response != null && response.data != null) {
            mResponseListener.onResponse(response.getCode(),
                    response.getTime(), response.data);
        } else {
            mResponseListener.onResponse(-1, null, null);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(
            NetworkResponse response) {
        String parsed;
        try {
            Logger.info(TAG, HttpHeaderParser.parseCharset(response.headers));
            // A null response.data reports through onResponse(-1). An unsupported charset reports
            // through onError instead.
            if (response.data != null) {
                parsed = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));

                return Response.success(parsed,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                Logger.debug(TAG, "NetworkResponse is null");
            }

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
        // A null cache entry keeps Volley from caching this empty result, and deliverResponse then
        // receives null.
        return Response.success(null, null);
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
     * data is passed whole, so the callback reads activitystatus as a string.
     */
    public interface MyAcitivitySpringStatusResponse {
        public void onResponse(int what, String time,
                QueryStpringStatusResponse.Data data);

        public void onError(String error);
    }
}
