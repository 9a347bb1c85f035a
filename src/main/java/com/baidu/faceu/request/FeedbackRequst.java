/*
 * Builds a form-encoded feedback submission for Volley and turns the server's JSON reply into a
 * callback. Either constructor fills one parameter map with fixed api and act values, the user,
 * the content, the device OS and model, and then the shared common parameters. Volley reads that
 * map back through getParams when it writes the request body. The reply bytes are decoded in
 * parseNetworkResponse and parsed with a lazily created Gson in deliverResponse. FeedMyResponse
 * hears only about a reply with code 0, or gets -1 when the body is missing or its charset is
 * unsupported.
 */
package com.baidu.faceu.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.request.base.BaseHttpRequest;
import com.baidu.faceu.util.AppVersionUtil;
import com.baidu.faceu.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class FeedbackRequst extends Request<String> {
    private static final String TAG = FeedbackRequst.class.getSimpleName();

    private static final String API = "api";
    private static final String ACT = "act";
    private static final String USER = "user";
    private static final String ANDROID_OS_VERSION = "phoneos";
    private static final String PHONE_MODEL = "phonemodel";

    // feedback request param
    private static final String CONTENT = "content";
    private static final String PHONE_NUMBER = "phone";
    private static final String EMAIL = "mail";

    /**
     * Holds every body parameter. A constructor fills it once and getParams returns it as is, so
     * anything added to it later would also be sent.
     */
    private Map<String, String> params = new HashMap<String, String>();

    private int mRequestID;

    /**
     * Shared by all instances of this class and created on first use by getGson.
     */
    private static Gson sGson;

    private FeedMyResponse mResponseListener;

    /**
     * A null user is sent as "android-user". The contact goes under "phone" when isPhone is true
     * and under "mail" otherwise, so only one of the two keys is sent; for example, contact "123"
     * with isPhone true sends phone=123 and no mail key.
     */
    public FeedbackRequst(int requestID, int requestUseAge,
            int method, String url, Response.ErrorListener listener, FeedMyResponse cb,
            String user, String content, String contact, boolean isPhone) {
        super(method, url, listener);

        // initialize request parameters
        params.put(API, "feed");
        params.put(ACT, "add");
        user = user == null ? "android-user" : user;
        params.put(USER, user);
        params.put(CONTENT, content);
        params.put(ANDROID_OS_VERSION, AppVersionUtil.getOsVersion());
        params.put(PHONE_MODEL, AppVersionUtil.getPhoneModel());

        if (isPhone) {
            params.put(PHONE_NUMBER, contact);
        } else {
            params.put(EMAIL, contact);
        }

        // Common parameters are added last, so any key they share with the values above replaces
        // that value.
        params.putAll(BaseHttpRequest.getCommonParams(MyApplication
                .getContext()));

        mResponseListener = cb;
    }

    /**
     * Builds the same body as the other constructor, but sends neither a phone nor a mail key.
     */
    public FeedbackRequst(int requestID, int requestUseAge,
            int method, String url, Response.ErrorListener listener,
            FeedMyResponse cb, String user, String content) {
        super(method, url, listener);

        // initialize request parameters
        params.put(API, "feed");
        params.put(ACT, "add");
        user = user == null ? "android-user" : user;
        params.put(USER, user);

        params.put(CONTENT, content);

        params.put(ANDROID_OS_VERSION, AppVersionUtil.getOsVersion());
        params.put(PHONE_MODEL, AppVersionUtil.getPhoneModel());

        params.putAll(BaseHttpRequest.getCommonParams(MyApplication.getContext()));

        mResponseListener = cb;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Logger.info(TAG, "GET PARAM");
        return params;
    }

    @Override
    protected void deliverResponse(String response) {
        Logger.info(TAG, response);
        FeedResponse result = null;
        if (response != null) {
            try {
                result = getGson().fromJson(response, FeedResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                Logger.info(TAG, e.toString());
            }
        } else {
            // the error result is built but not delivered
            Response.error(new VolleyError("response is null"));
        }

        // Only a parsed reply with code 0 reaches the callback. A non-zero code, a JSON syntax
        // error or a null string ends here with no call, so the -1 case comes only from
        // parseNetworkResponse.
        if (result != null && result.getCode() == 0) {
            mResponseListener.onResponse(result.getCode(), result.getRet());
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(
            NetworkResponse response) {
        String parsed;
        try {
            Logger.info(TAG, HttpHeaderParser.parseCharset(response.headers));
            // When response.data is null, the listener gets -1 directly from this method and null is
            // returned.
            if (response.data != null) {
                // Decodes with the charset named in the Content-Type header; HttpHeaderParser
                // falls back to ISO-8859-1 when the header names none.
                parsed = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                Logger.info(TAG, parsed);
                return Response.success(parsed,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                Logger.debug(TAG, "NetworkResponse is null");
                mResponseListener.onResponse(-1, null);
            }

        } catch (UnsupportedEncodingException e) {
            mResponseListener.onResponse(-1, null);
            return Response.error(new ParseError(e));
        }
        return null;
    }

    /**
     * Creates the shared Gson on the first call and returns the same object on every later call.
     */
    public static Gson getGson() {
        if (sGson == null) {
            sGson = new Gson();
        }
        return sGson;
    }

    /**
     * what is the reply code, which is 0 when it comes from deliverResponse, or -1 when it comes
     * from parseNetworkResponse; ret is the parsed reply's getRet value, and it is null with -1.
     */
    public interface FeedMyResponse {
        public void onResponse(int what, String ret);
    }
}
