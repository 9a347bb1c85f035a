package com.baidu.faceu.fragments.scroll;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * Returns the width and height of the screen in pixels, in that order.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[] { metrics.widthPixels, metrics.heightPixels };
    }
}
