/*
 * Loads the native httpauth library when the class is first initialized and exposes its getTicket
 * function.
 */
package com.baidu.faceu.util;

public class JNIUtil {
	public static native String getTicket();

	static {
		System.loadLibrary("httpauth");
	}
}
