/*
 * Registers an uploaded image with the service through a form-encoded POST to the "image"/"add"
 * call. A constructor fills aParam once, and Volley later reads that map through getParams.
 * parseNetworkResponse turns the reply bytes into a string, and deliverResponse parses that string
 * with the shared Gson into a FeedResponse before reporting code and ret to the MyAddImageResponse
 * listener. Transport failures go to the Volley ErrorListener given to the constructor, not to
 * that listener.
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

public class AddUserImageRequst extends Request<String>{

	/** 以下声明参数 */
	private static final String PARAM_API = "api";
	private static final String PARAM_ACT = "act";
	private static final String PARAM_USER = "user";
	private static final String PARAM_NAME = "name";
	
	private static final String PARAM_STORAGETYPE = "storagetype";
	private static final String PARAM_BUCKET = "bucket";
	private static final String PARAM_IMAGENAME = "imagename";
	private static final String PARAM_IMAGEURL = "imageurl";
	private static final String PARAM_THUMBNAILURL = "thumbnailurl";
	private static final String PARAM_IMAGEKEY = "imagekey";
	
	private static final String PARAM_CAMERA = "camera";
	private static final String PARAM_ACTIVITYID = "activityid";
	private static final String PARAM_DESCRIPTION = "description";
	
	private static final String PARAM_MATERIALID = "materialid";
	private static final String PARAM_MATERIALTYPE = "materialtype";
	
	private static final String PARAM_CREATETIME = "createtime";
	
	private static final String PARAM_ISRELEASE = "isrelease";

	/**
	 * Log lines from this class carry AddVideoRequst's simple name, so they appear under that tag.
	 */
	private static final String TAG = AddVideoRequst.class.getSimpleName();
	/**
	 * Holds every form field of the request. It is filled only in the constructors and getParams
	 * hands back this same map rather than a copy.
	 */
	private Map<String, String> aParam = new HashMap<String, String>();
	/**
	 * Shared by all instances through getGson, and null until the first call.
	 */
	private static Gson sGson;
	private MyAddImageResponse mResponseListener;

	/**
	 * This variant sends the material and activity lists as indexed keys and marks the image as
	 * released with isrelease=1. name and description are added only when non-empty, while user,
	 * imageName, imageURl and camera are put as given.
	 */
	public AddUserImageRequst(String user, String name, String imageName,
			String imageURl, String thumbnailUrl, String camera,
			String description, Map<String, String> materialsInfo,
			List<String> activityIds, Response.ErrorListener listener,
			MyAddImageResponse responseListener) {
		super(Method.POST, "http://api.example/service/api", listener);

		aParam.put(PARAM_API, "image");
		aParam.put(PARAM_ACT, "add");
		aParam.put(PARAM_USER, user);
		if (!TextUtils.isEmpty(name))
			aParam.put(PARAM_NAME, name);
		aParam.put(PARAM_STORAGETYPE, "bos");
		aParam.put(PARAM_BUCKET, "ugc-pic");
		aParam.put(PARAM_IMAGENAME, imageName);
		aParam.put(PARAM_IMAGEURL, imageURl);
		aParam.put(PARAM_THUMBNAILURL, imageURl);
		// The image name doubles as the storage key, so imagename and imagekey always carry the
		// same value.
		aParam.put(PARAM_IMAGEKEY, imageName);

		aParam.put(PARAM_ISRELEASE, "1");
		aParam.put(PARAM_CAMERA, camera);
		if (!TextUtils.isEmpty(description))
			aParam.put(PARAM_DESCRIPTION, description);
		// Each material pair becomes two indexed keys. For example, {m1=face, m2=sticker} gives
		// materialid[0]=m1, materialtype[0]=face, materialid[1]=m2 and materialtype[1]=sticker,
		// with the index order following the map's iteration order. materialsInfo must not be
		// null, because the loop reads its entry set, and an empty map adds no material keys.
		int count = 0;
		for (Map.Entry<String, String> entry : materialsInfo.entrySet()) {
			Logger.info(TAG, "the count is " + count + ", key :"
					+ entry.getKey() + ", entry :" + entry.getValue());
			aParam.put(PARAM_MATERIALID + "[" + count + "]", entry.getKey());
			aParam.put(PARAM_MATERIALTYPE + "[" + count + "]", entry.getValue());
			count++;
		}

		// A null or empty list adds no activity keys. ["a","b"] adds activityid[0]=a and
		// activityid[1]=b.
		if (activityIds != null && activityIds.size() > 0) {
			for (int i = 0; i < activityIds.size(); i++)
				aParam.put(PARAM_ACTIVITYID + "[" + i + "]", activityIds.get(i));
		}

		mResponseListener = responseListener;

	}
	

	/**
	 * In this single-material variant, materialid and materialtype are sent as plain keys without
	 * an index. No isrelease, thumbnailurl or activityid fields are added.
	 */
	public AddUserImageRequst(String user, String name, String imageName,
			String imageURl, String thumbnailUrl, String camera,
			String description, String materialId, String materialType,
			Response.ErrorListener listener, MyAddImageResponse responseListener) {
		super(Method.POST, "http://api.example/service/api", listener);
		
		aParam.put(PARAM_API, "image");
		aParam.put(PARAM_ACT, "add");
		aParam.put(PARAM_USER, user);
		if (!TextUtils.isEmpty(name))
			aParam.put(PARAM_NAME, name);
		aParam.put(PARAM_STORAGETYPE, "bos");
		aParam.put(PARAM_BUCKET, "ugc-pic");
		aParam.put(PARAM_IMAGENAME, imageName);
		aParam.put(PARAM_IMAGEURL, imageURl);
		aParam.put(PARAM_IMAGEKEY, imageName);
		aParam.put(PARAM_CAMERA, camera);
		if (!TextUtils.isEmpty(description))
			aParam.put(PARAM_DESCRIPTION, description);
		
		aParam.put(PARAM_MATERIALID, materialId);
		aParam.put(PARAM_MATERIALTYPE, materialType);
		


		mResponseListener = responseListener;

	}

	/**
	 * Volley calls this while building the POST body and form-encodes each entry. Keys such as
	 * materialid[0] are sent literally.
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Logger.info(TAG, aParam.toString());
		return aParam;
	}

	/**
	 * Volley passes the error to the ErrorListener first and the error is logged after that. The
	 * MyAddImageResponse listener is not called on this path.
	 */
	@Override
	public void deliverError(VolleyError error) {
		super.deliverError(error);

		Logger.info(TAG, "error " + error.toString());
	}

	/**
	 * Receives the string that parseNetworkResponse returned on success. A JsonSyntaxException is
	 * caught and logged, which leaves responItem null.
	 */
	@Override
	protected void deliverResponse(String response) {
		Logger.info(TAG, response);
		FeedResponse responItem = null;
		if (response != null) {
			try {
				// The reply is read as a FeedResponse. For example, {"code":0,"data":{"ret":"x"}}
				// reaches the listener as (0, "x"), and {"code":5} reaches it as (5, null).
				responItem = getGson().fromJson(response, FeedResponse.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();

				Logger.info(TAG, e.toString());
			}
		} else {
			Response.error(new VolleyError("response is null"));
		}
		// The listener hears the parsed code. A failed parse or a null body is reported as -1.
		if(responItem != null) {
			mResponseListener.onResponse(responItem.getCode(), responItem.getRet());
		} else {
			mResponseListener.onResponse(-1, null);
		}

	}

	/**
	 * Decodes the body with the charset named in the response headers, which Volley's
	 * HttpHeaderParser replaces with ISO-8859-1 when none is given. The cache entry parsed from
	 * the headers is attached to the result.
	 */
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			Logger.info(TAG, HttpHeaderParser.parseCharset(response.headers));
			if (response.data != null) {
				String result = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
				Logger.info(TAG, result);
				return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				// With no body, the listener is told -1 directly from here and null is returned
				// instead of a Response.
				Logger.debug(TAG, "NetworkResponse is null");
				mResponseListener.onResponse(-1, null);
			}
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name becomes a ParseError, which Volley routes to deliverError
			// and so to the ErrorListener.
			return Response.error(new ParseError(e));
		}
		return null;
	}

	/**
	 * resultCode is the parsed code, 0 on success, and ret may still be null. -1 also comes from a
	 * missing or unparseable body, and ret is always null then.
	 */
	public static interface MyAddImageResponse {
		public void onResponse(int resultCode, String ret);
	}

	/**
	 * Creates the Gson on the first call and reuses it for every later parse by this class.
	 */
	public static Gson getGson() {
		if (sGson == null) {
			sGson = new Gson();
		}
		return sGson;
	}
}
