/*
 * Lazily creates one shared ToastHelper, and builds short toasts whose content is a CustomToast
 * view holding the given text; the caller must call show() on the returned Toast.
 */
package com.baidu.android.toolkit.helper;

import android.content.Context;
import android.widget.Toast;

import com.baidu.android.toolkit.widget.CustomToast;

/**
 * Builds short toasts that show their text in a CustomToast view.
 */
public class ToastHelper {

    private static ToastHelper instance;

    private ToastHelper() {}

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    /**
     * Builds a new view and Toast on every call, so repeated calls never share state.
     */
    public Toast makeText(Context context, String text) {
        CustomToast view = new CustomToast(context);
        view.setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }
}
