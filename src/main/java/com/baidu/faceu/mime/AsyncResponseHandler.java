package com.baidu.faceu.mime;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the outcome of one HttpClient request, always on the main thread: onStart, then one
 * onSuccess or onFailure, then onFinish.
 */
public abstract class AsyncResponseHandler {

    public void onStart() {
    }

    public void onFinish() {
    }

    /**
     * A 2xx answer whose body is a JSON object.
     */
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    }

    /**
     * A non-2xx answer whose body is a JSON object.
     */
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
    }

    /**
     * A non-2xx answer whose body is a JSON array.
     */
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
    }

    /**
     * Any other failure: a body that is not the JSON expected (error is then a JSONException), or
     * no answer at all (statusCode 0, headers and responseString null).
     */
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
    }
}
