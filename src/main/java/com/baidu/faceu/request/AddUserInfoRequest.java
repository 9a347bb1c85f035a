/*
 * Posts the "user"/"add" call with the common parameters from BaseHttpRequest.getCommonParams plus
 * the user's fields. Unlike the string-based requests, this class parses the JSON reply into
 * AddUserInfoResponse inside parseNetworkResponse. deliverResponse only forwards that object to
 * the optional Listener, and failures go to the ErrorListener.
 */
package com.baidu.faceu.request;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.util.KeyGenerator;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.request.base.BaseHttpRequest;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class AddUserInfoRequest extends Request<AddUserInfoResponse> {

	private static final String TAG = AddUserInfoRequest.class.getSimpleName();

	/**
	 * The common parameters are put in first, so the api, act and user keys written afterwards
	 * replace any common entries with the same names.
	 */
	private HashMap<String, String> mParams = new HashMap<String, String>();;

	private Response.Listener<AddUserInfoResponse> mListener;

	public static final int GENDER_MALE = 0;
	public static final int GENDER_FEMALE = 1;

	private static String PARAM_NAME = "name";
	private static String PARAM_GENDER = "gender";
	private static String PARAM_PICTUREURL = "pictureurl";
	

	public AddUserInfoRequest(String user, String name, int gender,
			String local_path, Response.ErrorListener listener,
			Response.Listener<AddUserInfoResponse> responseListener) {
		super(Method.POST, "http://api.example/service/api", listener);

		mListener = responseListener;

		mParams.putAll(BaseHttpRequest.getCommonParams(
				MyApplication.getContext()));

		mParams.put("api", "user");
		mParams.put("act", "add");
		mParams.put("user", user);
		if (!TextUtils.isEmpty(name)) {
			mParams.put(PARAM_NAME, name);
		}
		// A gender of -1 leaves the field out. 0 (GENDER_MALE) sends "0", and any other value,
		// such as 1 or 7, sends "1".
		if (-1 != gender) {
			mParams.put(PARAM_GENDER, gender == GENDER_MALE ? "0" : "1");
		}
		
		// A non-empty local_path adds the picture fields. picturekey is the user id followed by a
		// key from KeyGenerator.
		if (!TextUtils.isEmpty(local_path)) {
			mParams.put(PARAM_PICTUREURL, local_path);
			mParams.put("storagetype", "bos");
			mParams.put("bucket", "ugc-pic");
			mParams.put("picturekey", user+ KeyGenerator.generateKey());
		}
		
		Log.d("userinfo", String.format("add user userid %s", user));

	}

	/**
	 * This minimal variant sends only the common parameters plus api, act and user.
	 */
	public AddUserInfoRequest(String user, Response.ErrorListener error,
			Response.Listener<AddUserInfoResponse> response) {
		super(Method.POST, "http://api.example/service/api", error);

		mListener = response;

		mParams.putAll(BaseHttpRequest.getCommonParams(
				MyApplication.getContext()));

		mParams.put("api", "user");
		mParams.put("act", "add");
		mParams.put("user", user);

		Log.d("userinfo", String.format("add user userid %s", user));
	}

	@Override
	protected void deliverResponse(AddUserInfoResponse response) {
		// With a null listener the parsed reply is dropped.
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		Logger.info(TAG, mParams.toString());
		return mParams;
	}

	/**
	 * Builds the response object before delivery. Gson maps an empty body to null, so such a reply
	 * is delivered as a null response.
	 */
	@Override
	protected Response<AddUserInfoResponse> parseNetworkResponse(NetworkResponse response) {
		String result = null;
		Response<AddUserInfoResponse> redirectResponse = null;
		try {
			result = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));

			Gson gson = new Gson();

			AddUserInfoResponse responItem = gson.fromJson(result,
					AddUserInfoResponse.class);

			redirectResponse = Response.success(responItem,
					HttpHeaderParser.parseCacheHeaders(response));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// An unknown charset is reported to the ErrorListener as a plain VolleyError carrying
			// a fixed message.
			redirectResponse = Response.error(new VolleyError("encoding not supported"));
		}

		return redirectResponse;
	}

}
