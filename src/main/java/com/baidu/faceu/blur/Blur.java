/*
 * Loads the native blur library when the class loads and exposes its single bitmap blur call.
 */
package com.baidu.faceu.blur;

import android.graphics.Bitmap;

public class Blur {
	static {
		System.loadLibrary("blur");
	}

	public static native int getBlurBitmap(Bitmap bmpOriginalIn,Bitmap bmpOriginalOutput,int alpha, int radius, int type);
}
