/*
 * First storage callback of the video path. When the video upload succeeds, it uploads the
 * thumbnail under a new generated key and chains to ThumbUploadCallback with the video URL. The
 * file field holds the thumbnail passed by uploadVideo, not the video. The sReleasing flag,
 * cleared by uploadVideo, is set on the first success or failure, so a later success for the same
 * upload does nothing.
 */
package com.baidu.faceu.activities.share;

import com.baidu.faceu.activities.SaveAndReleaseActivity;
import com.baidu.faceu.storage.BosHelper;
import com.baidu.faceu.storage.UploadCallback;
import com.baidu.faceu.util.KeyGenerator;
import com.baidu.faceu.util.Logger;

import java.io.File;
import java.util.List;
import java.util.Map;

class VideoUploadCallback implements UploadCallback {
    /**
     * The thumbnail file to upload once the video is stored.
     */
    private final File file;
    private final ShareUploader.VideoUploadListener listener;
    private final String title;
    private final String content;
    private final String tags;
    private final String location;
    private final Map params;
    private final List imagePaths;

    VideoUploadCallback(File file, ShareUploader.VideoUploadListener listener, String title, String content, String tags, String location, Map params, List imagePaths) {
        this.file = file;
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.tags = tags;
        this.location = location;
        this.params = params;
        this.imagePaths = imagePaths;
    }

    @Override
    public void onSuccess(String url, String key) {
        if (!SaveAndReleaseActivity.sReleasing) {
            SaveAndReleaseActivity.sReleasing = true;
            Logger.debug(ShareUploader.TAG, "videoUrl(" + key + ") : " + url);

            // It passes itself as the parent along with the video URL, so the thumbnail callback
            // can submit both URLs together.
            BosHelper.uploadUgcPic(KeyGenerator.generateKey(), file, new ThumbUploadCallback(this, url, title, content, tags, location, params, imagePaths, listener));
        }
    }

    @Override
    public void onFailure(Exception error) {
        Logger.warn(ShareUploader.TAG, "error : " + error.toString());
        // Setting the flag on failure keeps a later onSuccess from starting the thumbnail upload.
        SaveAndReleaseActivity.sReleasing = true;
        if (listener != null)
            listener.onFailure();
    }
}
