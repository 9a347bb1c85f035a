/*
 * Wraps Toast.makeText in overloads for text and for a string resource id. showToast builds a
 * LENGTH_SHORT toast and shows it at once, while makeText returns it unshown so the caller picks
 * the duration and when to show it.
 */
package com.baidu.faceu.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for messages given as text or as a string resource id.
 */
public class ToastUtil {

    public static void showToast(Context context, String message) {
        makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static Toast makeText(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
