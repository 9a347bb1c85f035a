/*
 * Sizes cached bitmaps in whole kilobytes, so the LruCache limit given to the constructor is a
 * kilobyte budget.
 */
package com.baidu.faceu.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A LruCache for bitmaps.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
    final ImageCache imageCache;

    BitmapLruCache(ImageCache cache, int maxSize) {
        super(maxSize);
        this.imageCache = cache;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeInKb(key, value);
    }

    protected int sizeInKb(String key, Bitmap bmp) {
        // Integer division rounds down, so a bitmap under 1024 bytes counts as 0 KB.
        return bmp.getByteCount() / 1024;
    }

}
