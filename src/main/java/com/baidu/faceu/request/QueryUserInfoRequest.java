/*
 * Posts a user lookup by id and delivers the parsed QueryUserInfoRespnose to a UserInfoListener.
 * The JSON is parsed into the response type in parseNetworkResponse, on Volley's worker thread,
 * with a new Gson each time. deliverResponse only forwards the parsed object.
 */
package com.baidu.faceu.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.request.base.BaseHttpRequest;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class QueryUserInfoRequest extends Request<QueryUserInfoRespnose> {

    private HashMap<String, String> mParams = new HashMap<String, String>();
    private UserInfoListener mListener;

    public QueryUserInfoRequest(String userId, Response.ErrorListener listener,
            UserInfoListener cb) {
        // POST
        super(1, "http://api.example/service/api", listener);
        // Common parameters go in first, so api, act and wuser, added afterwards, replace any
        // common values with the same keys.
        mParams.putAll(BaseHttpRequest.getCommonParams(MyApplication
                .getContext()));

        mParams.put("api", "user");
        mParams.put("act", "selcond");
        mParams.put("wuser", userId);
        mListener = cb;

        // One retry; the second attempt's timeout is 20000 + 20000 × 0.5 = 30000 ms.
        setRetryPolicy(new DefaultRetryPolicy(20000, 1, 0.5f));

        Log.d("userinfo", String.format("Query user userid %s", userId));
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    @Override
    protected void deliverResponse(QueryUserInfoRespnose response) {
        // When no listener was given, the result is dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected Response<QueryUserInfoRespnose> parseNetworkResponse(
            NetworkResponse response) {
        String parsed;
        Response<QueryUserInfoRespnose> result;
        try {
            // Decoded with the header charset, which defaults to ISO-8859-1 when the header names
            // none.
            parsed = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            QueryUserInfoRespnose info = new Gson().fromJson(parsed,
                    QueryUserInfoRespnose.class);

            result = Response.success(info,
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An unsupported charset becomes a plain VolleyError rather than a ParseError, so the
            // error listener gets only this message.
            result = Response.error(
                    new VolleyError("encoding type not supported"));
        }
        return result;
    }

    public interface UserInfoListener {
        public void onResponse(QueryUserInfoRespnose response);

    }
}
