/*
 * Stores a context, key and int at construction. Its run() commits that int to the
 * PrefsHelper.getPreferences store, blocking its thread until the write is saved.
 */
package com.baidu.faceu.util;

import android.content.Context;

/**
 * 用来向SharedPreferences直接内写Int的Runnable类<br>
 *
 * @see PrefsHelper#putInt2
 */
class PrefIntWriter implements Runnable {
    private final Context context;
    private final String key;
    private final int value;

    PrefIntWriter(Context context, String key, int value) {
        this.context = context;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        PrefsHelper.getPreferences(context).edit().putInt(key, value).commit();
    }
}
