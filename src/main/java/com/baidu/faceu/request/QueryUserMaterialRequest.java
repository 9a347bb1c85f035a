/*
 * Builds a Volley request for one user's materials in a time window and hands the result to a
 * MyResponse callback. The constructor fills a fixed parameter map that getParams returns.
 * parseNetworkResponse turns the reply bytes into a string, and deliverResponse parses that string
 * with the shared Gson into a QueryUserMaterialResponse and passes its material list and time to
 * the callback. When a callback was given, every outcome of deliverResponse ends in one onResponse
 * call, including a null body or bad JSON.
 */
package com.baidu.faceu.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.faceu.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryUserMaterialRequest extends Request<String>{
	
	private static final String TAG = QueryUserMaterialRequest.class.getSimpleName();
	
	private static String PARAM_API = "api";
	private static String PARAM_ACT = "act";
	private static String PARAM_WUSER = "wuser";
	private static String PARAM_COL = "col";
	private static String PARAM_WSTATUS_0 = "wstatus[0]";
	private static String PARAM_WSTATUS_1 = "wstatus[1]";
	private static String PARAM_START_TIME = "start";
	private static String PARAM_END_TIME = "end";
	private static String PARAM_PN = "pn";
	private static String PARAM_RN = "rn";

	
	/**
	 * May be null; deliverResponse then only logs, and the parsed result is dropped.
	 */
	private MyResponse mResponseListener;
	private Map<String, String> aParam = new HashMap<String, String>();
	private static Gson sGson;

	
	/**
	 * Only userId, queryType, startTime and endTime vary; api, act, col, the first status, pn "0"
	 * and rn "1000" are the same for each request.
	 */
	public QueryUserMaterialRequest(int method, String url, String userId, String queryType,
			String startTime, String endTime, Response.ErrorListener listener,
			MyResponse requestListener) {
		super(method, url, listener);
		aParam.put(PARAM_API, "material");
		aParam.put(PARAM_ACT, "selcond");
		aParam.put(PARAM_WUSER, userId);
		aParam.put(PARAM_COL, "createtime");
		aParam.put(PARAM_PN, "0");
		aParam.put(PARAM_WSTATUS_0, "0");
		aParam.put(PARAM_WSTATUS_1, queryType);
		aParam.put(PARAM_START_TIME, startTime);
		aParam.put(PARAM_END_TIME, endTime);
		aParam.put(PARAM_RN, "1000");
		
		mResponseListener = requestListener;
		Logger.info(TAG, url + " user : " + userId);
	}
	
	
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		Response<String> res = null ;
		try {
			if (response.data != null) {
				// The charset comes from the Content-Type header, and the cache entry is built
				// from the response headers.
				res = Response.success(
						new String(response.data, HttpHeaderParser.parseCharset(response.headers)),
						HttpHeaderParser.parseCacheHeaders(response));
			} else {
				Logger.debug(TAG, "NetworkResponse is null");
				// With no body, a null result is delivered so deliverResponse tells the listener
				// (null, null) on the delivery thread; nothing is cached.
				res = Response.success(null, null);
			}
		} catch (UnsupportedEncodingException e) {
			// On an unknown charset Volley gets a ParseError and reports it to the error listener.
			res = Response.error(new ParseError(e));
		}
		
		return res;
	}
	
	@Override
	protected void deliverResponse(String response) {

		// Stays null unless a non-null body parses, and a null here sends the callback
		// onResponse(null, null).
		QueryUserMaterialResponse responseObj = null ;
		try {
			if (response != null) {
				Logger.info(TAG, " deliverResponse ");
				Logger.info(TAG, "request result " + response);
				responseObj = getGson().fromJson(response,
						QueryUserMaterialResponse.class);
			} else {
				Response.error(new VolleyError(
						"response is null"));
			}
		} catch (JsonSyntaxException e) {
			// Malformed JSON is only logged, which leaves responseObj null.
			e.printStackTrace();
			Logger.info(TAG, e.toString());
		}
		
		if(mResponseListener != null){
			if (responseObj != null && responseObj.data != null) {
				// materiallist is passed as parsed, so it can still be null or empty here.
				mResponseListener.onResponse(responseObj.data.materiallist, responseObj.time);
			} else {
				mResponseListener.onResponse(null, null);
			}
		}else{
			Logger.info(TAG, "mResponseListener == null  ");
		}
		
		if (responseObj != null && responseObj.data != null && responseObj.data.materiallist != null) {
			Logger.info(TAG, "size :  " + responseObj.data.materiallist.size());
			if (responseObj.data.materiallist.size() > 0){
				Logger.info(TAG, responseObj.data.materiallist.get(0).toString());
			}
		}
		
	}
	
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Logger.info(TAG, aParam.toString());
		return aParam;
	}
	
	/**
	 * 获取Gson的一个单例
	 */
	public static Gson getGson() {
		// Created on the first call and reused for every later call from any instance.
		if (sGson == null) {
			sGson = new Gson();
		}
		return sGson;
	}
	
	/**
	 * Receives the parsed list and the reply's time, both null when nothing usable came back.
	 */
	public interface MyResponse {
		public void onResponse(List<QueryUserMaterialResponse.UserMaterial> materiallist, String time);
	}

}
