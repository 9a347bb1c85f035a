/*
 * Holds a key and a long value along with their context. Each run() call commits the value to the
 * store from PrefsHelper.getPreferences, so running it twice writes twice.
 */
package com.baidu.faceu.util;

import android.content.Context;

/**
 * 用来向SharedPreferences直接内写Long的Runnable类<br>
 *
 * @see PrefsHelper#putLong2
 */
class PrefLongWriter implements Runnable {
    private final Context context;
    private final String key;
    private final long value;

    PrefLongWriter(Context context, String key, long value) {
        this.context = context;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        PrefsHelper.getPreferences(context).edit().putLong(key, value).commit();
    }
}
