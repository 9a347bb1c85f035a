/*
 * Builds a Volley POST that updates a user's profile and hands the parsed reply to a
 * Response.Listener. The constructor merges the shared common parameters with the user-specific
 * ones, and getParams returns that map as the form body. parseNetworkResponse turns the body into
 * an UpdateUserInfoResponse with Gson, and deliverResponse passes it on.
 */
package com.baidu.faceu.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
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

public class UpdateUserInfoRequest extends Request<UpdateUserInfoResponse> {
    /**
     * Values for the gender argument; -1 means gender is left out.
     */
    public static final int GENDER_MALE = 0;
    public static final int GENDER_FEMALE = 1;

    private HashMap<String, String> mParams = new HashMap<String, String>();
    private Response.Listener<UpdateUserInfoResponse> mListener;

    public UpdateUserInfoRequest(String userId, String userName, String picKey, String picUlr, int gender,
                                 Response.ErrorListener errorListener, Response.Listener<UpdateUserInfoResponse> listener) {

        super(Method.POST, "https://api.example/duface/api", errorListener);
        mListener = listener;

        // Common parameters go in first, so the specific keys put after them replace any of the
        // same name.
        mParams.putAll(BaseHttpRequest.getCommonParams(MyApplication.getContext()));
        mParams.put("api", "user");
        mParams.put("act", "upd");
        mParams.put("wuser", userId);

        // The four picture keys are sent together and only when picUlr is non-empty; picKey alone
        // does not trigger them.
        if (picUlr != null && picUlr.length() > 0) {
            mParams.put("picturekey", picKey);
            mParams.put("storagetype", "bos");
            mParams.put("bucket", "ugc-pic");
            mParams.put("pictureurl", picUlr);
        }
        if (userName != null && userName.length() > 0) {
            mParams.put("name", userName);
        }
        // Any value other than -1 and GENDER_MALE is sent as "1", the same as GENDER_FEMALE; for
        // example, 5 is sent as "1".
        if (-1 != gender) {
            mParams.put("gender", (gender == GENDER_MALE) ? "0" : "1");
        }
        Log.d("userinfo", String.format("update user userid %s username %s pickey %s picurl %s gender %d",
                userId, userName, picKey, picUlr,gender));

    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    @Override
    protected void deliverResponse(UpdateUserInfoResponse response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /**
     * Runs on Volley's worker thread. A JsonSyntaxException from Gson is not caught here; only an
     * unknown charset is, and it becomes a VolleyError for the error listener.
     */
    @Override
    protected Response<UpdateUserInfoResponse> parseNetworkResponse(NetworkResponse response) {
        Response res = null;
        try {
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Gson gson = new Gson();
            UpdateUserInfoResponse respObj = gson.fromJson(json, UpdateUserInfoResponse.class);
            res = Response.success(respObj,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            res = Response.error(new VolleyError(
                    "encoding not supported"));
        }
        return res;
    }
}
