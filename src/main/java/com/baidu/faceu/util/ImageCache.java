/*
 * Keeps decoded bitmaps in one process-wide memory cache keyed by file path and decodes them from
 * disk on a miss. loadBitmap does this on the calling thread. loadBitmapAsync queues the same work
 * on a single background HandlerThread, which handles requests one at a time in arrival order and
 * calls the listener on that thread. The cache holds at most one eighth of the maximum heap,
 * counted in kilobytes to match BitmapLruCache's sizing.
 */
package com.baidu.faceu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.File;

/**
 * 图片加载

 */
public class ImageCache{

    private static final String TAG = ImageCache.class.getSimpleName();
    private static final int MSG_LOAD = 0x1;
    private HandlerThread workerThread;

    private static ImageCache instance;

    private ImageCache() {
        // For example a 256 MB heap gives 262144 KB here and a 32768 KB cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        Logger.debug(TAG, "the maxMemory is " + maxMemory);
        int cacheSize = maxMemory / 8;
        memoryCache = new BitmapLruCache(this, cacheSize);
        workerThread = new HandlerThread("imagecache");
        workerThread.start();
        handler = new CacheHandler(workerThread.getLooper());
    }

    /**
     * Synchronized so concurrent first calls create only one cache and one worker thread.
     */
    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    private CacheHandler handler;

    private static class LoadRequest {
        public String filePath;

        public LoadRequest(String filePath, ImageCache.ImageLoadListener callback) {
            this.callback = callback;
            this.filePath = filePath;
        }

        public ImageCache.ImageLoadListener callback;
    }

    private class CacheHandler extends Handler {
        public CacheHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD:
                    LoadRequest request = (LoadRequest) msg.obj;
                    Bitmap bm = loadBitmap(request.filePath);
                    // Both callbacks run on the worker thread, not the UI thread.
                    if(bm != null)
                        request.callback.onSuccess(bm);
                    else
                        request.callback.onFailure();
            }
        }
    }

    public interface ImageLoadListener {
        public void onFailure();

        public void onSuccess(Bitmap bmp);
    }


    public Bitmap loadBitmap(String aImageFilePath) {
        if (TextUtils.isEmpty(aImageFilePath)) {
            Logger.info("aImageFilePath", "null");
            return null;
        }
        Bitmap bm = memoryCache.get(aImageFilePath);
        if (bm == null) {
            Logger.debug(TAG, "cache not hit");
            File f = new File(aImageFilePath);
            if (f.exists()) {
                // A file that fails to decode yields null and is not cached, so each later call
                // tries to decode it again.
                bm = BitmapFactory.decodeFile(aImageFilePath);
                if(bm != null){
                    memoryCache.put(aImageFilePath, bm);
                }
            }
        } else {
            Logger.debug(TAG, "cache hit");
        }
        return bm;
    }

    /**
     * Looks in memory only and never reads the file.
     */
    public Bitmap getCachedBitmap(String filePath) {
        return  memoryCache.get(filePath);
    }


    public void loadBitmapAsync(String filePath, ImageLoadListener callback) {
        LoadRequest request = new LoadRequest(filePath, callback);
        Message msg = handler.obtainMessage(MSG_LOAD, request);
        handler.sendMessage(msg);
    }


    private LruCache<String, Bitmap> memoryCache;

    /**
     * Existing entries win: a bitmap is added only when the path has none, and a null bitmap is
     * ignored.
     */
    public void putBitmap(String filePath, Bitmap bitmap) {
        if (bitmap == null)
            return;
        Bitmap bm = memoryCache.get(filePath);
        if (bm == null) {
            memoryCache.put(filePath, bitmap);
        }
    }
}
