/*
 * A Runnable that, when run, writes the boolean given at construction under its key into the store
 * returned by PrefsHelper.getPreferences. It commits synchronously on whichever thread runs it.
 */
package com.baidu.faceu.util;

import android.content.Context;

/**
 * 用来向SharedPreferences直接内写Boolean的Runnable类<br>
 *
 * @see PrefsHelper#putBoolean2
 */
class PrefBooleanWriter implements Runnable {
    private final Context context;
    private final String key;
    private final boolean value;

    PrefBooleanWriter(Context context, String key, boolean value) {
        this.context = context;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        PrefsHelper.getPreferences(context).edit().putBoolean(key, value).commit();
    }
}
