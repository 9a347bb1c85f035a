/*
 * Builds the form fields for registering an uploaded video, lets Volley post them, and turns the
 * reply into an AddVideoResponse. A constructor fills aParam, and getParams gives that map to
 * Volley for the body. parseNetworkResponse decodes the bytes to text, and deliverResponse parses
 * that text with the shared Gson before passing the code and data to a MyAddVideoResponse
 * listener. Transport failures reach only the ErrorListener passed to the constructor.
 */
package com.baidu.faceu.request;

import android.text.TextUtils;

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

/**
 * Posts a "video"/"add" call to the ugc-video bucket. Like the image request, every delivered
 * reply reaches the listener, with -1 and null when it could not be parsed.
 */
public class AddVideoRequst extends Request<String> {

	/** 以下声明参数 */
	private static final String PARAM_API = "api";
	private static final String PARAM_ACT = "act";
	private static final String PARAM_USER = "user";
	private static final String PARAM_NAME = "name";
	
	private static final String PARAM_STORAGETYPE = "storagetype";
	private static final String PARAM_BUCKET = "bucket";
	private static final String PARAM_VIDEONAME = "videoname";
	private static final String PARAM_VIDEOURL = "videourl";
	private static final String PARAM_VIDEOKEY = "videokey";
	private static final String PARAM_THUMBNAILKEY = "thumbnailkey";
	private static final String PARAM_THUMBNAILURL = "thumbnailurl";
	
	private static final String PARAM_DURATION = "duration";
	private static final String PARAM_CAMERA = "camera";
	private static final String PARAM_ACTIVITYID = "activityid";
	private static final String PARAM_DESCRIPTION = "description";
	
	private static final String PARAM_MATERIALID = "materialid";
	private static final String PARAM_MATERIALTYPE = "materialtype";
	
	private static final String PARAM_CREATETIME = "createtime";
	
	private static final String PARAM_ISRELEASE = "isrelease";

	private static final String TAG = AddVideoRequst.class.getSimpleName();
	/**
	 * Created in each constructor and returned directly by getParams.
	 */
	private Map<String, String> aParam;
	private static Gson sGson;
	private MyAddVideoResponse mResponseListener;

	/**
	 * This full variant sends the thumbnail URL and key, the camera, the duration and the release
	 * flag, plus any material and activity entries.
	 */
	public AddVideoRequst(String user,String name, String videoName,
			String videoUrl, String thumbnailUrl, String thumbnailKey,
			String createTime, String camera, String duration, String description, 
			String isRelease, Map<String, String> materialsInfo, 
			List<String> activityIds,
			Response.ErrorListener listener,
			MyAddVideoResponse responseListener) {
		super(Method.POST, "http://api.example/service/api", listener);
		
		// Only logs the list size. A null list is accepted and later adds no activity keys.
		if(activityIds != null) {
			Logger.info(TAG, "size : " + activityIds.size());
		}

		aParam = new HashMap<String, String>();

		aParam.put(PARAM_API, "video");
		aParam.put(PARAM_ACT, "add");
		aParam.put(PARAM_USER, user);
		if (!TextUtils.isEmpty(name))
			aParam.put(PARAM_NAME, name);
		aParam.put(	PARAM_STORAGETYPE, "bos");
		aParam.put(PARAM_BUCKET, "ugc-video");
		aParam.put(PARAM_VIDEONAME, videoName);
		aParam.put(PARAM_VIDEOURL, videoUrl);
		// videoName serves as both videoname and videokey.
		aParam.put(PARAM_VIDEOKEY, videoName);
		aParam.put(PARAM_THUMBNAILURL, thumbnailUrl);
		aParam.put(PARAM_THUMBNAILKEY, thumbnailKey);
		aParam.put(PARAM_CAMERA, camera);
		aParam.put(PARAM_DURATION, duration);
		// A null or empty isRelease defaults to "1", while a given value such as "0" is sent
		// unchanged.
		if(TextUtils.isEmpty(isRelease))
			aParam.put(PARAM_ISRELEASE, "1");
		else
			aParam.put(PARAM_ISRELEASE, isRelease);

		if (!TextUtils.isEmpty(description))
			aParam.put(PARAM_DESCRIPTION, description);
		// Each material pair becomes indexed keys in the map's iteration order. For example,
		// {m1=face} gives materialid[0]=m1 and materialtype[0]=face. materialsInfo must be
		// non-null, because its entry set is read.
		int count = 0;
		for (Map.Entry<String, String> entry : materialsInfo.entrySet()) {
			Logger.info(TAG, "the count is " + count + ", key :" + entry.getKey()
					+ ", entry :" + entry.getValue());
			aParam.put(PARAM_MATERIALID + "[" + count + "]", entry.getKey());
			aParam.put(PARAM_MATERIALTYPE + "[" + count + "]", entry.getValue());
			count++;
		}

		// ["a","b"] adds activityid[0]=a and activityid[1]=b, and a null or empty list adds
		// nothing.
		if (activityIds != null && activityIds.size() > 0) {
			for (int i = 0; i < activityIds.size(); i++)
				aParam.put(PARAM_ACTIVITYID + "[" + i + "]", activityIds.get(i));
		}
		
		mResponseListener = responseListener;

	}
	
	/**
	 * This variant takes no release flag or activity list, so neither isrelease nor any activityid
	 * key is sent.
	 */
	public AddVideoRequst(String user,String name, String videoName,
			String videoUrl, String thumbnailUrl, String thumbnailKey,
			String createTime, String camera, String duration, String description, 
			Map<String, String> materialsInfo, 
			Response.ErrorListener listener,
			MyAddVideoResponse responseListener) {
		super(Method.POST, "http://api.example/service/api", listener);
		

		aParam = new HashMap<String, String>();

		aParam.put(PARAM_API, "video");
		aParam.put(PARAM_ACT, "add");
		aParam.put(PARAM_USER, user);
		if (!TextUtils.isEmpty(name))
			aParam.put(PARAM_NAME, name);
		aParam.put(	PARAM_STORAGETYPE, "bos");
		aParam.put(PARAM_BUCKET, "ugc-video");
		aParam.put(PARAM_VIDEONAME, videoName);
		aParam.put(PARAM_VIDEOURL, videoUrl);
		aParam.put(PARAM_VIDEOKEY, videoName);
		aParam.put(PARAM_THUMBNAILURL, thumbnailUrl);
		aParam.put(PARAM_THUMBNAILKEY, thumbnailKey);
		aParam.put(PARAM_CAMERA, camera);
		aParam.put(PARAM_DURATION, duration);


		if (!TextUtils.isEmpty(description))
			aParam.put(PARAM_DESCRIPTION, description);
		int count = 0;
		for (Map.Entry<String, String> entry : materialsInfo.entrySet()) {
			Logger.info(TAG, "the count is " + count + ", key :" + entry.getKey()
					+ ", entry :" + entry.getValue());
			aParam.put(PARAM_MATERIALID + "[" + count + "]", entry.getKey());
			aParam.put(PARAM_MATERIALTYPE + "[" + count + "]", entry.getValue());
			count++;
		}

		mResponseListener = responseListener;

	}

	/**
	 * Volley form-encodes these entries into the POST body. The map is returned as is.
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Logger.info(TAG, aParam.toString());
		return aParam;
	}

	@Override
	public void deliverError(VolleyError error) {
		super.deliverError(error);

		Logger.info(TAG, "error " + error.toString());
	}

	@Override
	protected void deliverResponse(String response) {
		Logger.info(TAG, response);
		AddVideoResponse responItem = null;
		if (response != null) {
			try {
				responItem = getGson().fromJson(response, AddVideoResponse.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();

				Logger.info(TAG, e.toString());
			}
		} else {
			Response.error(new VolleyError("response is null"));
		}

		if (responItem != null) {
			mResponseListener.onResponse(responItem.getCode(), responItem.data);
		} else {
			mResponseListener.onResponse(-1, null);
		}

	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			Logger.info(TAG, HttpHeaderParser.parseCharset(response.headers));
			if (response.data != null) {
				String result = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
				Logger.info(TAG, result);
				return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				// With no body, the listener is told -1 from this path and null is returned
				// instead of a Response.
				Logger.debug(TAG, "NetworkResponse is null");
				mResponseListener.onResponse(-1, null);
			}
		} catch (UnsupportedEncodingException e) {
			// An unknown charset becomes a ParseError, which Volley passes to deliverError.
			return Response.error(new ParseError(e));
		}
		return null;
	}
	
	/**
	 * resultCode is the server's code, or -1 when the text was missing or unparseable. data may be
	 * null in either case.
	 */
	public static interface MyAddVideoResponse {
		public void onResponse(int resultCode, AddVideoResponse.VideoData data);
	}

	/**
	 * Created on the first call and reused by every later parse in this class.
	 */
	public static Gson getGson() {

		if (sGson == null) {
			sGson = new Gson();
		}
		return sGson;
	}
}
