/*
 * Posts a "material"/"upd" call that sets a status for the material identified by wid, to a URL
 * the caller supplies. Volley reads the fields through getParams, and parseNetworkResponse decodes
 * the body to text. deliverResponse then parses that text into DeleteUserMaterialResponse and
 * calls onResponse only for code 0, and onError otherwise. Problems found while parsing are also
 * reported through MyDeleteResponse, and a bad charset additionally reaches the Volley
 * ErrorListener.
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
import java.util.Map;

public class DeleteUserMaterialRequest extends Request<String> {

	private static final String PARAM_API = "api";
	private static final String PARAM_ACT = "act";
	/**
	 * The form key is literally wid[] and carries the single value passed in.
	 */
	private static final String PARAM_WID = "wid[]";
	private static final String PARAM_STATUS = "status";

	private static final String TAG = DeleteUserMaterialRequest.class.getSimpleName();
	private Map<String, String> aParam;
	private static Gson sGson;
	private MyDeleteResponse mResponse;
	

	/**
	 * url becomes the request target, and only wid and status from the remaining arguments go into
	 * the form.
	 */
	public DeleteUserMaterialRequest(Response.ErrorListener listener, 
			MyDeleteResponse responseListener,
			String url, 
			String wid,
			String status,
			String appVersion) {
		super(Method.POST, url, listener);
		
		mResponse = responseListener;
			aParam = new HashMap<String, String>();
			aParam.put(PARAM_API, "material");
			aParam.put(PARAM_ACT, "upd");
			aParam.put(PARAM_WID, wid);
			aParam.put(PARAM_STATUS, status);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Logger.info(TAG, aParam.toString());
		return aParam;
	}



	@Override
	protected void deliverResponse(String response) {
		Logger.info(TAG, "deliverResponse result :" + response);
		DeleteUserMaterialResponse responItem = null;
		if (response != null) {
			try {
				responItem = getGson().fromJson(response, DeleteUserMaterialResponse.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();

				Logger.info(TAG, e.toString());
			}
		} else {
			// A null string reports -1 and returns before any code check.
			Response.error(new VolleyError("response is null"));
			mResponse.onError(-1, "response is null");
			return;
		}
		if(responItem != null && responItem.getCode() == 0) {
			mResponse.onResponse(responItem.getCode(), responItem.getRet(), responItem.getTime());
		} else {
		
			mResponse.onError(responItem != null ? responItem.getCode() : -1, "response is null");
		}
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			Logger.info("DEV", HttpHeaderParser.parseCharset(response.headers));
			if (response.data != null) {
				String result = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
				Logger.info("DEV", result);
				return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				// With no body, onError(-1, ...) is called from here and null is returned to
				// Volley.
				Logger.debug("DEV", "NetworkResponse is null");
				mResponse.onError(-1, "NetworkResponse is null");
			}
		} catch (UnsupportedEncodingException e) {
			// A bad charset is reported both to onError here and, through the returned ParseError,
			// to the ErrorListener.
			mResponse.onError(-1, e.toString());
			return Response.error(new ParseError(e));
		}
		return null;
	}
	
	public static Gson getGson() {

		if (sGson == null) {
			sGson = new Gson();
		}
		return sGson;
	}
	
	/**
	 * onResponse is called only when the code is 0. onError receives the server's code, or -1 when
	 * there is no usable reply.
	 */
	public static interface MyDeleteResponse {
		public void onResponse(int resultCode, int ret, String time);
		public void onError(int resultCode, String errorMessage);
	}
}
