/*
 * Captures a context, key and string. Its run() commits the string to the
 * PrefsHelper.getPreferences store; as SharedPreferences.Editor.putString defines, a null value
 * removes the key.
 */
package com.baidu.faceu.util;

import android.content.Context;

/**
 * 用来向SharedPreferences直接内写String的Runnable类<br>
 *
 * @see PrefsHelper#putString2
 */
class PrefStringWriter implements Runnable {
    private final Context context;
    private final String key;
    private final String value;

    PrefStringWriter(Context context, String key, String value) {
        this.context = context;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        PrefsHelper.getPreferences(context).edit().putString(key, value).commit();
    }
}
