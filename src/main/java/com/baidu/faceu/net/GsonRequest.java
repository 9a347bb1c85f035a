/*
 * Implements a Volley request that sends a Java object as its JSON body and turns the JSON
 * response into an instance of responseClass, using the shared Gson in JsonUtil both ways.
 * JsonRequest supplies the content type and passes results to the listeners.
 */
package com.baidu.faceu.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Request whose body is the object serialized to JSON and whose response is parsed with Gson.
 */
public class GsonRequest<K, V> extends JsonRequest<V> {
	private static final String HEADER_EXPECT = "Expect";
	private static final String TAG = "liteapp";
	private static Map<String, String> headers = null;
	private Class<V> responseClass = null;

	public GsonRequest(int method, String url, K objectBody, Response.Listener<V> listener,
			Response.ErrorListener errorListener, Class<V> responseClass) {
		// The body is serialized once, here, so later changes to objectBody are not sent.
		super(method, url, JsonUtil.toJson(objectBody), listener, errorListener);
		this.responseClass = responseClass;
	}

	@Override
	protected Response<V> parseNetworkResponse(NetworkResponse response) {
		// The bytes are decoded as UTF-8 whatever charset the response declares. Malformed JSON
		// becomes a ParseError for errorListener, and on success the response's cache headers are
		// kept.
		Response ret = null;
		try {
			String jsonString = new String(response.data,
					"utf8");
			ret = Response.success(JsonUtil.fromJson(jsonString, responseClass),
					HttpHeaderParser.parseCacheHeaders(response));

		} catch (UnsupportedEncodingException e) {
			ret = Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			ret = Response.error(new ParseError(e));
		}
		return ret;
	}
}
