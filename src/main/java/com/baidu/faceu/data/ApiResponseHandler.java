/*
 * Turns the asynchronous HTTP callbacks into two outcomes for API callers: onSuccess with parsed
 * data, or onError with a ServerException. A JSON-object success is checked by handleResponse. It
 * passes the body to the subclass's parseData only when the body's code is 0, and otherwise
 * reports the code and msg as an error. Each transport-failure variant is mapped to onError using
 * the throwable's message. The default onError and onSuccess only log, so subclasses override them
 * to act on results, and handleError offers a toast for non-zero error codes.
 */
package com.baidu.faceu.data;

import android.content.Context;
import android.widget.Toast;

import com.baidu.faceu.exception.ServerException;
import com.baidu.faceu.mime.AsyncResponseHandler;
import com.baidu.faceu.util.Logger;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api请求异步结果处理对象
 *
*/
public abstract class ApiResponseHandler extends AsyncResponseHandler {

    /**
     * HTTP success still goes through the body's code field; only code 0 reaches parseData and
     * onSuccess.
     */
    private static final String LOG_TAG = ApiResponseHandler.class
            .getSimpleName();

    /**
     * 请求数据的上下文参数信息
     */
    protected ApiRequest apiRequest;

    /**
     * 服务端返回成功Code标示
     */
    private static final int SUCCESS_CODE = 0;

    /*
     * (non-Javadoc)
     * 
     * @see com.baidu.faceu.mime.AsyncResponseHandler#onSuccess(int,
     * org.apache.http.Header[], org.json.JSONObject)
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        handleResponse(response);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.baidu.faceu.mime.AsyncResponseHandler#onFailure(int,
     * org.apache.http.Header[], java.lang.Throwable, org.json.JSONObject)
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e,
            JSONObject response) {
        // The JSON body of the failed response, if any, is passed along as the error payload.
        onError(new ServerException(e.getMessage()), response);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.baidu.faceu.mime.AsyncResponseHandler#onFailure(int,
     * org.apache.http.Header[], java.lang.Throwable, org.json.JSONArray)
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e,
            JSONArray errorResponse) {
        onError(new ServerException(e.getMessage()), errorResponse);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.baidu.faceu.mime.AsyncResponseHandler#onFailure(int,
     * org.apache.http.Header[], java.lang.String, java.lang.Throwable)
     */
    @Override
    public void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable error) {
        // A JSONException here means the body could not be parsed as JSON, so a fixed message
        // replaces the parser's text. The raw body string goes along as the payload.
        if (error instanceof JSONException) {
            onError(new ServerException("服务器数据异常!"), responseString);
        } else {
            onError(new ServerException(error.getMessage()), responseString);
        }
    }

    /**
     * 请求访问出错
     *
     * @param e
     * @param errorResponse
     */
    public void onError(ServerException e, Object errorResponse) {
        Logger.debug(LOG_TAG, "http request failure {" + "code:" + e.getCode()
                + "," + "msg:" + e.getErrorMessage() + "," + "content:"+errorResponse+"}");
    }

    /**
     * 请求成功
     *
     * @param dataResponse
     */
    public void onSuccess(Object dataResponse) {
        Logger.debug(LOG_TAG, "http request success {" + "content:" + dataResponse + "}");
    }

    /**
     * 处理请求出错的情况
     *
     * @param applicationContext
     * @param exception
     * @return 表示是否发生了错误 如果捕获了异常 返回true，否则返回false
     */
    protected boolean handleError(Context applicationContext,
            ServerException exception) {
        // A null exception, or one whose code is 0, counts as no error: nothing is shown and false
        // is returned.
        if (exception != null && exception.getCode() != SUCCESS_CODE) {
            Toast.makeText(applicationContext, exception.getErrorMessage(),
                    Toast.LENGTH_SHORT).show();
            return true;
        }

        return false;
    }

    /**
     * 处理请求成功得到的数据
     *
     * @param response
     */
    private void handleResponse(JSONObject response) {
        Logger.debug(LOG_TAG, "http response result json :" + response.toString()
                + "}");
        // optInt yields 0 when code is missing or not a number, so a body without a code field is
        // treated as success. In that case optString yields an empty msg.
        int code = response.optInt("code");
        String msg = response.optString("msg");
        if (code == SUCCESS_CODE) {
            // parseData runs only for code 0, and its result, which may be any object, goes
            // straight to onSuccess(Object).
            Object dataResponse = parseData(response);
            onSuccess(dataResponse);
        } else {
            onError(new ServerException(code, msg), response);
        }

        // 调试信息
        Logger.debug(LOG_TAG, "http request result {" + "code:" + code + ","
                + "msg:" + msg + "}");
    }

    /**
     * 处理请求成功后的json数据部分分析，解析出部分数据
     *
     * @param response
     */
    public abstract Object parseData(JSONObject response);

}
