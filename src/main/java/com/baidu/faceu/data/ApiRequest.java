/*
 * Builds and sends an API call: callers fill the sorted params map and the path, then get or post
 * chooses the URL. Next, buildParams merges the shared client, version and channel values and
 * converts the map into RequestParams, and execute hands the result to a new HttpClient together
 * with the response handler. When the device has no network, no request is made: the handler is
 * driven through start, error and finish at once and null is returned. Otherwise the returned
 * HttpResponse is whatever the client's get or post call returns.
 */
package com.baidu.faceu.data;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.faceu.R;
import com.baidu.faceu.exception.ServerException;
import com.baidu.faceu.mime.HttpClient;
import com.baidu.faceu.mime.HttpResponse;
import com.baidu.faceu.mime.RequestParams;
import com.baidu.faceu.util.AppVersionUtil;
import com.baidu.faceu.util.ChannelUtil;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.NetworkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * 请求的上下文信息对象
 *
 */
abstract public class ApiRequest {

    /**HTTP请求方式*/
    public static enum HttpMethod {
        GET, POST
    }

    protected static final String API_SEGMENT = "api";
    protected static final String ACT_SEGMENT = "act";

    /**
     * Sorted by key, so parameters reach RequestParams in key order. Entries persist across calls,
     * including the common values that buildParams merges in.
     */
    protected TreeMap<String, Object> params = new TreeMap<String, Object>();

    protected String path;  // 请求路径，以http开头时为完整地址

    protected Context context;

    protected ApiRequest(Context context) {
        this.context = context;
    }

    /**
     * 添加参数到请求中
     *
     * @param key
     * @param value
     */
    public void putParam(String key, Object value) {
        // A later put with the same key replaces the earlier value. File values are sent as file
        // parts by buildParams.
        params.put(key, value);
    }

    /**
     * 从请求中删除某个参数
     *
     * @param key
     */
    public void removeParam(String key) {
        params.remove(key);
    }

    /**
     * Get 请求
     * */
    public HttpResponse get(ApiResponseHandler responseHandler) {
        return request(responseHandler, HttpMethod.GET);
    }

    /**
     * Post 请求
     * */
    public HttpResponse post(ApiResponseHandler responseHandler) {
        return request(responseHandler, HttpMethod.POST);
    }

    public HttpResponse request(ApiResponseHandler responseHandler, HttpMethod method) {
        // Example: a path of "/user/list" is appended straight onto this base with no separator
        // added. A path starting with "http" replaces the base entirely, and an empty or null path
        // keeps the base.
        String apiUrl = "http://api.example/duface/api";
        if(!TextUtils.isEmpty(path)) {
            if (path.startsWith("http")) {
                apiUrl = path;
            } else {
                apiUrl = apiUrl + path;
            }
        }
        return request(apiUrl, responseHandler, method);
    }

    /**
     * 开始请求
     *
     * @param responseHandler
     */
    public HttpResponse request(String url, ApiResponseHandler responseHandler, HttpMethod method) {
        return execute(url, buildParams(), responseHandler, method);
    }

    /**
     * 执行请求
     *
     * @param reqParams
     * @param responseHandler
     */
    public HttpResponse execute(String url, RequestParams reqParams, ApiResponseHandler responseHandler, HttpMethod method) {
        HttpResponse httpResponse = null;
        // onStart and onFinish bracket the error just as they would around a real request. Null is
        // returned because nothing was sent.
        if(!NetworkUtil.isNetworkAvailable(context)) {
            responseHandler.onStart();
            responseHandler.onError(new ServerException(context.getResources().getString(R.string.network_no_open)), null);
            responseHandler.onFinish();
        } else {
            HttpClient http = new HttpClient();
            if (method == HttpMethod.POST) {
                Logger.debug("BaseRqeuest", "----------POST REQUEST---------->>>url:" + url
                        + ",params:" + reqParams.toString());
                httpResponse = http.post(context, url, reqParams, responseHandler);
            } else {
                httpResponse = http.get(context, url, reqParams, responseHandler);
            }
        }
        return httpResponse;
    }

    /**
     * 构建请求参数
     *
     * @return
     */
    private RequestParams buildParams() {
        // The common values go in last, so they override any caller value under client, wversion
        // or wchannel. They also remain in params for later calls.
        params.putAll(buildCommonParams(context));
        RequestParams reqParams = new RequestParams();
        Iterator<String> keys = params.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = params.get(key);
            if (value instanceof File) {
                try {
                    reqParams.put(key, (File) value);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            } else {
                reqParams.put(key, value);
            }
        }
        return reqParams;
    }

    /**
     * 构造公共请求参数
     *
     * @return
     */
    public static TreeMap<String, Object> buildCommonParams(Context applicationContext) {
        // Built fresh on each call from the given context, so it reflects the current version name
        // and channel.
        TreeMap<String, Object> commParams = new TreeMap<String, Object>();
        //补充公用参数
        commParams.put("client", "android");
        commParams.put("wversion", AppVersionUtil.getVersionName(applicationContext));
        commParams.put("wchannel", ChannelUtil.getChannel(applicationContext));
        return commParams;
    }




}
