package com.baidu.faceu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Two stores are used. contains and putValue use the default preferences, while every *2 getter
 * and setter uses the "eyeconfig" file. A key written through one is never seen by the other.
 */
public class PrefsHelper {

    public static final String prefKeyTip = "prefs_key_tip";

    public static final String prefKeyActivityStatus = "prefs_key_activitystatus";

	private static final String preferenceFileName = "eyeconfig";

	private static SharedPreferences sharedPreferences = null;

	public static boolean contains(Context c, String key) {
		return PreferenceManager.getDefaultSharedPreferences(c).contains(key);
	}

	/**
	 * Commits on the calling thread. String.valueOf(null) is "null", not empty, so the emptiness
	 * check skips only an empty String. A null or unsupported type such as Double puts nothing,
	 * but commit still runs.
	 */
	public static void putValue(Context context, String key, Object obj) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();

		String value = String.valueOf(obj);
		if (!TextUtils.isEmpty(value)) {
			if (obj instanceof Boolean) {
				editor.putBoolean(key, Boolean.valueOf(value));
			} else if (obj instanceof Float) {
				editor.putFloat(key, Float.valueOf(value));
			} else if (obj instanceof Integer) {
				editor.putInt(key, Integer.valueOf(value));
			} else if (obj instanceof Long) {
				editor.putLong(key, Long.valueOf(value));
			} else if (obj instanceof String) {
				editor.putString(key, value);
			}
		}
		editor.commit();
	}

	/**
	 * get the instance of SharedPreferences;<br>
	 * 
	 * @param context
	 *            the applicationContext
	 * @return the instance of SharedPreferences
	 */
	static SharedPreferences getPreferences(final Context context) {
		// Opened once under the class lock. Every later call returns the instance built from the
		// first context, whatever context it passes.
		synchronized (PrefsHelper.class) {
			if (sharedPreferences == null) {
				synchronized (PrefsHelper.class) {
					sharedPreferences = context.getSharedPreferences(
							preferenceFileName, Context.MODE_PRIVATE);
				}
			}
		}
		return sharedPreferences;
	}

	/**
	 * get value
	 * 
	 * @param c
	 *            context
	 * @param key
	 *            key
	 * @param defaultValue
	 *            the default value
	 * @return the value
	 */
	public static long getLong2(Context c, String key, long defaultValue) {
		return getPreferences(c).getLong(key, defaultValue);
	}

	/**
	 * put value
	 * 
	 * @param c
	 *            context
	 * @param key
	 *            key
	 * @param value
	 *            value
	 * @return success or not
	 */
	public static boolean putLong2(Context c, String key, long value) {
		boolean result = false;
		// Off the main thread, this commits synchronously and returns the commit result. On the
		// main thread it applies the write in memory, saves it to disk in the background in call
		// order, and returns false at once, so false there is not a failure.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			result = getPreferences(c).edit().putLong(key, value).commit();
		} else {
			getPreferences(c).edit().putLong(key, value).apply();
		}
		return result;
	}

	/**
	 * get value
	 * 
	 * @param c
	 *            context
	 * @param key
	 *            key
	 * @param defaultValue
	 *            the default value
	 * @return the value
	 */
	public static int getInt2(Context c, String key, int defaultValue) {
		return getPreferences(c).getInt(key, defaultValue);
	}

	/**
	 * put value
	 * 
	 * @param c
	 *            context
	 * @param key
	 *            key
	 * @param value
	 *            value
	 * @return success or not
	 */
	public static boolean putInt2(Context c, String key, int value) {
		boolean result = false;
		// Same threading rule and return value as putLong2.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			result = getPreferences(c).edit().putInt(key, value).commit();
		} else {
			getPreferences(c).edit().putInt(key, value).apply();
		}
		return result;
	}

	/**
	 * get value
	 * 
	 * @param c
	 *            context
	 * @param key
	 *            key
	 * @param defaultValue
	 *            the default value
	 * @return the value
	 */
	public static String getString2(Context c, String key, String defaultValue) {
		return getPreferences(c).getString(key, defaultValue);
	}

	/**
	 * put value
	 * 
	 * @param c
	 *            context
	 * @param key
	 *            key
	 * @param value
	 *            value
	 * @return success or not
	 */

	public static boolean putString2(Context c, String key, String value) {
		boolean result = false;
		// Same threading rule and return value as putLong2.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			result = getPreferences(c).edit().putString(key, value).commit();
		} else {
			getPreferences(c).edit().putString(key, value).apply();
		}
		return result;
	}

	/**
	 * get value
	 * 
	 * @param c
	 *            context
	 * @param key
	 *            key
	 * @param defaultValue
	 *            the default value
	 * @return the value
	 */
	public static boolean getBoolean2(Context c, String key,
			boolean defaultValue) {
		return getPreferences(c).getBoolean(key, defaultValue);
	}

	/**
	 * put value
	 * 
	 * @param c
	 *            context
	 * @param key
	 *            key
	 * @param value
	 *            value
	 * @return success or not
	 */

	public static boolean putBoolean2(Context c, String key, boolean value) {
		boolean result = false;
		// Same threading rule and return value as putLong2.
		if (Looper.getMainLooper() != Looper.myLooper()) {
			result = getPreferences(c).edit().putBoolean(key, value).commit();
		} else {
			getPreferences(c).edit().putBoolean(key, value).apply();
		}
		return result;
	}

	public static void remove2(Context c, String key) {
		// Unlike the setters, this always commits on the calling thread, including the main
		// thread.
		getPreferences(c).edit().remove(key).commit();
	}

}
