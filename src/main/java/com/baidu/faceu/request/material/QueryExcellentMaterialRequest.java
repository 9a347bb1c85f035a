/*
 * Builds a Volley request that fetches a list of materials. It sends a fixed set of query fields
 * plus the caller's time range and second status value, merged with the app's common parameters,
 * and exposes them through getParams. parseNetworkResponse turns the body bytes into a string.
 * deliverResponse then parses that string with one shared Gson into QueryExcellentMaterialResponse
 * and passes its material list and time to the MyResponse callback. Empty or unparsable results go
 * to deliverError, which reaches the Volley error listener given to the constructor.
 */
package com.baidu.faceu.request.material;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.request.base.BaseHttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryExcellentMaterialRequest extends Request<String> {

	private static final String TAG = QueryExcellentMaterialRequest.class
			.getSimpleName();
	
    private static String PARAM_API = "api";	
	private static String PARAM_ACT = "act";
	private static String PARAM_WTYPE = "wtype";
	
	private static String PARAM_WACTIVITYTYPE_0 = "wactivitytype[0]";
	private static String PARAM_WACTIVITYTYPE_1 = "wactivitytype[1]";   
	
	private static String PARAM_PN = "pn";
	private static String PARAM_COL = "col";
	
	private static String PARAM_WSTATUS_0 = "wstatus[0]";
	private static String PARAM_WSTATUS_1 = "wstatus[1]";
	private static String PARAM_START_TIME = "start";
	private static String PARAM_END_TIME = "end";
	private static String PARAM_RN = "rn";
	
	/**
	 * Every parameter sent with the request, filled once in the constructor and handed out as is
	 * by getParams.
	 */
	private Map<String, String> aParam = new HashMap<String, String>();
	private MyResponse mResponseListener;
	private int mRequestID;

	private static Gson sGson;

	public interface MyResponse {
		void onResponse(List<QueryExcellentMaterialResponse.Material> response, String time);
	}

	/**
	 * The start and end times are stored exactly as given. wstatus fills only the second status
	 * slot; the first is always "0". pn and rn are fixed at "0" and "1000".
	 */
	public QueryExcellentMaterialRequest(int wactivitytype0, int wactivitytype1, int method,	String url, String startTime, String endTime,String wstatus, 
	                Response.ErrorListener listener,	MyResponse responseListener) {
		super(method, url, listener);
		
		aParam.put(PARAM_API, "materialstar");
		aParam.put(PARAM_ACT, "selcondWithHead");
		aParam.put(PARAM_WTYPE, "0");
		aParam.put(PARAM_WACTIVITYTYPE_0, "1");
		aParam.put(PARAM_WACTIVITYTYPE_1, "2");
		aParam.put(PARAM_WSTATUS_0, "0");
		aParam.put(PARAM_WSTATUS_1, wstatus);
		aParam.put(PARAM_START_TIME, startTime);
		aParam.put(PARAM_END_TIME, endTime);
		aParam.put(PARAM_COL, "createtime");
		aParam.put(PARAM_PN,"0");
		aParam.put(PARAM_RN, "1000");

		// The common parameters are merged last, so HashMap.putAll lets any common key that
		// clashes with a fixed key above replace the fixed value.
		this.aParam.putAll(BaseHttpRequest.getCommonParams(MyApplication
				.getContext()));

		mResponseListener = responseListener;
	}
	
			

	/**
	 * Receives the string from parseNetworkResponse. A null string, a JSON body that parses to
	 * null, or a body with no data object is reported through deliverError instead of the
	 * callback.
	 */
	@Override
	protected void deliverResponse(String response) {
		if (null != response) {
			try {
				Logger.info(TAG, " deliverResponse ");
			
				Logger.info(TAG, "request result " + response);
			QueryExcellentMaterialResponse aFaceResponse = getGson().fromJson(
					response, QueryExcellentMaterialResponse.class);
			
			if (null == aFaceResponse || null == aFaceResponse.data) {
				deliverError(new VolleyError("response data is null"));
				return;
			}
			
			// This check only guards the log line. A null or empty materiallist is still passed to
			// the listener unchanged.
			if(null != aFaceResponse.data.materiallist && aFaceResponse.data.materiallist.size() > 0)
			Logger.info(TAG, aFaceResponse.data.materiallist.get(0).toString());
			
			mResponseListener.onResponse(aFaceResponse.data.materiallist, aFaceResponse.time);

			} catch ( JsonSyntaxException e) {
				e.printStackTrace();
				Logger.info(TAG, e.toString());
				// Malformed JSON is reported with the same message as a null response, so the two
				// cases look alike to the error listener.
				deliverError(new VolleyError("response is null"));
			}
		} else {
			deliverError(new VolleyError("response is null"));
		}
	}

	/**
	 * Calls super first so Volley's ErrorListener gets the error, then logs the message.
	 */
	@Override
	public void deliverError(VolleyError error) {
		super.deliverError(error);
		Logger.info(TAG, error.getMessage());
	}

	/**
	 * Decodes the body with the charset from the response headers (Volley's parser falls back to
	 * ISO-8859-1 when none is given) and keeps the cache headers for Volley's cache. When the body
	 * bytes are null, the callback is told directly with two nulls and the method returns null.
	 */
	@Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String str = null;
        try {
        	
        	if(response.data != null)
        	{
        	str = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
            return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
        	}
        	else
        	{
        		Logger.debug(TAG, "NetworkResponse is null");
        		
        		mResponseListener.onResponse(null, null);
        	}
        	
        } catch (UnsupportedEncodingException e) {
        	// An unsupported charset both tells the callback with two nulls and hands Volley a
        	// ParseError, so the error listener also fires.
        	mResponseListener.onResponse(null, null);
        	return Response.error(new ParseError(e));
            
        }
        return null;
    }

	
	/**
	 * Returns the live map, not a copy, and logs its contents on each call.
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Logger.info(TAG, aParam.toString());
		return aParam;
	}

	/**
	 * Creates the Gson lazily on the first call; every instance of this request then reuses that
	 * same object.
	 */
	public static Gson getGson() {
		if (null == sGson) {
			sGson = new Gson();
		}
		return sGson;
	}
}
