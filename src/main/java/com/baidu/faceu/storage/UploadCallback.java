package com.baidu.faceu.storage;

/**
 * Result of one BosHelper upload, called on the main thread: the object's URL and key, or the
 * error that stopped it.
 */
public interface UploadCallback {
    void onSuccess(String url, String key);

    void onFailure(Exception error);
}
