/*
 * Storage-upload callback for a shared picture. On success it registers the image through
 * ShareUploader.submitImage and ProductionRequest.addImage, and on failure it notifies
 * ShareUploader.shareCallback. ShareUploader.uploadImage resets the static
 * SaveAndReleaseActivity.sReleasing flag to false, and this class sets it again, so the success
 * work runs at most once per upload.
 */
package com.baidu.faceu.activities.share;

import android.content.Context;

import com.baidu.faceu.activities.SaveAndReleaseActivity;
import com.baidu.faceu.request.production.ProductionRequest;
import com.baidu.faceu.storage.UploadCallback;
import com.baidu.faceu.util.Logger;

import java.util.List;
import java.util.Map;

class ProductionUploadCallback implements UploadCallback {
    /**
     * The same key names the storage object and the server image record.
     */
    private final String imageKey;
    private final String title;
    private final String content;
    private final Map params;
    private final List imagePaths;
    private final Context context;

    ProductionUploadCallback(String imageKey, String title, String content, Map params, List imagePaths, Context context) {
        this.imageKey = imageKey;
        this.title = title;
        this.content = content;
        this.params = params;
        this.imagePaths = imagePaths;
        this.context = context;
    }

    @Override
    public void onSuccess(String url, String key) {
        // The flag is checked and then set, so any onSuccess after the first one for this upload
        // does nothing.
        if (!SaveAndReleaseActivity.sReleasing) {
            SaveAndReleaseActivity.sReleasing = true;
            Logger.debug(ShareUploader.TAG, "Success(" + key + ") : " + url);
            // Here title and content hold the shareWords and weiboPrefix that were passed to
            // uploadImage.
            ShareUploader.submitImage(url, imageKey, title, content, params, imagePaths);
            new ProductionRequest(context).addImage(null, url, imageKey, "");
        }
    }

    @Override
    public void onFailure(Exception error) {
        Logger.warn(ShareUploader.TAG, "error : " + error.toString());
        // Failure also sets the flag, so a success reported after a failure is ignored.
        SaveAndReleaseActivity.sReleasing = true;
        if (ShareUploader.shareCallback != null)
            ShareUploader.shareCallback.onFailure();
    }
}
