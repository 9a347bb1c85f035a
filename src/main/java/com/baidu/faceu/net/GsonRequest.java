package com.baidu.faceu.net;

import com.a.a.a.i;
import com.a.a.a.t;
import com.a.a.l;
import com.a.a.n;
import com.a.a.s;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Request whose body is the object serialized to JSON and whose response is parsed with Gson.
 */
public class GsonRequest<K, V> extends t<V> {
	private static final String HEADER_EXPECT = "Expect";
	private static final String TAG = "liteapp";
	private static Map<String, String> headers = null;
	private Class<V> responseClass = null;

	public GsonRequest(int method, String url, K objectBody, s.b<V> listener,
			s.a errorListener, Class<V> responseClass) {
		// The request body is objectBody serialized to JSON with the shared Gson.
		super(method, url, JsonUtil.toJson(objectBody), listener, errorListener);
		this.responseClass = responseClass;
	}

	@Override
	protected s<V> parseNetworkResponse(l response) {
		s ret = null;
		try {
			// Response bytes are always decoded as UTF-8, whatever the headers say.
			String jsonString = new String(response.b,
					"utf8");
			ret = s.a(JsonUtil.fromJson(jsonString, responseClass),
					i.a(response));

		} catch (UnsupportedEncodingException e) {
			// Decoding and syntax failures are wrapped into a result instead of being thrown to
			// the caller.
			ret = s.a(new n(e));
		} catch (JsonSyntaxException e) {
			ret = s.a(new n(e));
		}
		return ret;
	}
}
