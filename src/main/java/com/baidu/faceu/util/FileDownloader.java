/*
 * Downloads remote files to local storage through Volley and reports each saved file's absolute
 * path through one of two callback interfaces. The id-based methods name files by the caller's id
 * plus a .jpg or .pts suffix in one shared cache directory. Each pairs a success listener with an
 * error listener that carries the id and position, and they differ only in suffix, error listener
 * and which of three request queues runs them. The fetch methods instead name files by the URL's
 * MD5 under the activity path and skip the request when that file already exists.
 */
package com.baidu.faceu.util;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.request.FileRequest;

import java.io.File;

/**
 * 专门用于下载文件的
 */
public class FileDownloader {
    /**
     * Package-visible so the separate error listener classes log under the same tag.
     */
    static final String TAG = FileDownloader.class.getSimpleName();

    /**
     * Resolved once when the class loads; later changes to what FileUtil returns do not reach it.
     */
    private static String cacheDir = FileUtil.getNetPath();

    /**
     * Created once at class load from the application context; downloadImage, downloadPts and all
     * three fetch methods use it, while the secondary and third variants use queues from
     * MyApplication.
     */
    private static com.android.volley.RequestQueue requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(MyApplication.getContext());

    /**
     * Result of the id-based downloads: success returns id, URL, absolute local path and position,
     * while failure carries only the position.
     */
    public interface DownloadResultListener {
        public void onFailure2(int httpCode, String errorMessage, int position);

        public void onSuccess2(String id, String url, String localAddress, int position);
    }

    /**
     * Result of the URL-keyed fetches; onSuccess receives the absolute path of the saved file.
     */
    public interface DownloadCallback {
        public void onFailure(int httpCode, String errorMessage, String url);

        public void onSuccess(String path);
    }

    public static void downloadImage(final String url, final String id, final int position, final DownloadResultListener listener) {
        ImageErrorListener imageErrorListener = new ImageErrorListener(id, position, listener);
        // For example id "42" with a cache directory "/sdcard/x" gives "/sdcard/x/42.jpg"; two
        // calls with the same id target the same file.
        String aFileName = id + ".jpg";
        File dir = new File(cacheDir);
        if (!dir.exists())
            dir.mkdirs();
        String filePath = dir.toString() + "/" + aFileName;
        Logger.debug(TAG, "filePath " + filePath + " , id :" + id + "position : " + position);
        FileRequest request = new FileRequest(url, filePath,
                new ImageFileListener(url, id, position, listener), imageErrorListener);
        // Returns at once; with a queue built by Volley.newRequestQueue the listeners run later on
        // the main thread.
        requestQueue.add(request);
    }

    /**
     * Same .jpg naming as downloadImage, but runs on MyApplication's second queue and reports
     * errors through SecondaryImageErrorListener.
     */
    public static void downloadImageSecondary(final String url, final String id, final int position, final DownloadResultListener listener) {
        SecondaryImageErrorListener errorListener = new SecondaryImageErrorListener(id, position, listener);
        String aFileName = id + ".jpg";
        File dir = new File(cacheDir);
        if (!dir.exists())
            dir.mkdirs();
        String filePath = dir.toString() + "/" + aFileName;
        Logger.debug(TAG, "filePath " + filePath);
        FileRequest request = new FileRequest(url, filePath, new ImageFileListener(url, id, position, listener), errorListener);
        MyApplication.getSecondVolleyQueue().add(request);
    }

    /**
     * Saves to id + ".pts" on MyApplication's third queue; success goes through
     * CheckedFileListener, which tolerates a null listener.
     */
    public static void downloadPtsThird(final String url, String id, int position, final DownloadResultListener listener) {
        PtsErrorListener ptsListener = new PtsErrorListener(id, position, listener);
        String aFileName = id + ".pts";
        File dir = new File(cacheDir);
        if (!dir.exists())
            dir.mkdirs();
        String filePath = dir.toString() + "/" + aFileName;
        Logger.debug(TAG, "filePath " + filePath + " , id :" + id + "position : " + position);
        FileRequest request = new FileRequest(url, filePath, new CheckedFileListener(url, id, position, listener), ptsListener);
        MyApplication.getThirdVolleyQueue().add(request);
    }

    /**
     * Same .pts naming as downloadPtsThird, but on this class's own queue with
     * PtsRetryErrorListener.
     */
    public static void downloadPts(final String url, final String id, final int position, final DownloadResultListener listener) {
        PtsRetryErrorListener errorListener = new PtsRetryErrorListener(id, position, listener);
        String fileName = id + ".pts";
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String filePath = dir.toString() + "/" + fileName;
        Logger.debug(TAG, "filePath " + filePath + " , id :" + id + "position : " + position);
        FileRequest request = new FileRequest(url, filePath, new CheckedFileListener(url, id, position, listener), errorListener);
        requestQueue.add(request);
    }

    // 文件以URL的MD5命名，已存在时不再下载
    public static void fetchFile(String aUrl, DownloadCallback callback) {
        CallbackErrorListener errorListener = new CallbackErrorListener(aUrl, callback);
        Logger.info(TAG, "aUrl : " + aUrl);
        String file = Md5Util.md5(aUrl);
        // The hash is appended with no separator, so getActivityPath must end with one; each URL
        // maps to a fixed 32-character name, so repeat fetches find the same file.
        String path = FileUtil.getActivityPath() + file;
        File f = new File(path);
        Logger.info(TAG, "file exists : " + f.exists() + " file path is : " + path);
        // When the file already exists nothing is queued and the callback is never called, so
        // callers must not wait on it.
        if (!f.exists()) {
            FileRequest request = new FileRequest(aUrl, path,
                    new CallbackFileListener(callback),
                    errorListener);
            // 10 second timeout, zero retries, backoff multiplier 1.0: one attempt that fails
            // after about 10 seconds without a response.
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10 * 1000, 0, 1.0F));
            requestQueue.add(request);
        }
    }

    /**
     * Differs from fetchFile only in its error listener; it still runs on this class's own queue.
     */
    public static void fetchFileSecondary(String aUrl, DownloadCallback callback) {
        SecondaryCallbackErrorListener errorListener = new SecondaryCallbackErrorListener(aUrl, callback);
        String file = Md5Util.md5(aUrl);
        String path = FileUtil.getActivityPath() + file;
        File f = new File(path);
        Logger.info(TAG, "file exists : " + f.exists() + " file path is : " + path);
        if (!f.exists()) {
            FileRequest request = new FileRequest(aUrl, path,
                    new CallbackFileListener(callback), errorListener);
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10 * 1000, 0, 1.0F));
            requestQueue.add(request);
        }
    }

    public static void fetchAudio(String aUrl, DownloadCallback callback) {
        Mp3ErrorListener errorListener = new Mp3ErrorListener(aUrl, callback);
        String file = Md5Util.md5(aUrl);
        // Same MD5 naming as fetchFile plus ".mp3", so an audio fetch and a plain fetch of one URL
        // use different files.
        String fileName = file + ".mp3";
        String path = FileUtil.getActivityPath() + fileName;
        File f = new File(path);
        Logger.info(TAG, "file exists : " + f.exists() + " file path is : " + path);
        if (!f.exists()) {
            FileRequest request = new FileRequest(aUrl, path,
                    new CallbackFileListener(callback), errorListener);
            request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10 * 1000, 0, 1.0F));
            requestQueue.add(request);
        }
    }

    /**
     * Success listener for the .pts downloads; returns quietly when the result listener is null.
     */
    private static class CheckedFileListener implements com.android.volley.Response.Listener<File> {
        private String url;
        private String id;
        private int position;
        private DownloadResultListener listener;

        public CheckedFileListener(String url, String id, int position, DownloadResultListener listener) {
            this.url = url;
            this.listener = listener;
            this.id = id;
            this.position = position;
        }

        @Override
        public void onResponse(File response) {
            onDownloaded(response);
        }

        public void onDownloaded(File file) {
            Logger.debug(TAG, String.format("onResponse id %s position %d", id, position));
            if (listener == null) {
                Logger.info(TAG, "mListener is null");
                return;
            }
            listener.onSuccess2(id, url, file.getAbsolutePath(), position);
        }
    }

    /**
     * Success listener for the .jpg downloads; unlike CheckedFileListener it does not check for a
     * null listener.
     */
    private static class ImageFileListener implements com.android.volley.Response.Listener<File> {
        private String url;
        private String id;
        private int position;
        private DownloadResultListener listener;

        public ImageFileListener(String url, String id, int position, DownloadResultListener listener) {
            this.url = url;
            this.id = id;
            this.position = position;
            this.listener = listener;
        }

        @Override
        public void onResponse(File response) {
            onDownloaded(response);
        }

        public void onDownloaded(File file) {
            Logger.debug(TAG, String.format("onResponse id %s position %d", id, position));
            listener.onSuccess2(id, url, file.getAbsolutePath(), position);
        }
    }

    /**
     * Passes only the absolute path to the DownloadCallback; the URL is not reported on success.
     */
    private static class CallbackFileListener implements com.android.volley.Response.Listener<File> {
        private DownloadCallback callback;

        public CallbackFileListener(DownloadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(File response) {
            onDownloaded(response);
        }

        public void onDownloaded(File file) {
            Logger.debug(TAG, "downloaded file path :" + file.getAbsolutePath());
            callback.onSuccess(file.getAbsolutePath());
        }
    }
}
