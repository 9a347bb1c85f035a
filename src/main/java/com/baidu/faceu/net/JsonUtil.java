package com.baidu.faceu.net;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Gives the networking code one shared Gson for turning objects into JSON strings and JSON back
 * into objects of a given class.
 */
public class JsonUtil {

	public static Gson gson = new Gson();

	public static String toJson(Object src) {
		return gson.toJson(src);
	}

	public static <T> T fromJson(String json, Class<T> classOfT)
			throws JsonSyntaxException {
		return gson.fromJson(json, classOfT);
	}
}
