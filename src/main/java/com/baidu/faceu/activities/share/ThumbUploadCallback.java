/*
 * Second storage step of the video path. When the thumbnail upload succeeds, it passes the video
 * URL captured earlier and the new thumbnail URL to ShareUploader.submitVideo. On failure it tells
 * the listener directly. The tags and location fields arrive as shareWords and weiboPrefix and
 * become submitVideo's webContent and center.
 */
package com.baidu.faceu.activities.share;

import com.baidu.faceu.storage.UploadCallback;
import com.baidu.faceu.util.Logger;

import java.util.List;
import java.util.Map;

class ThumbUploadCallback implements UploadCallback {
    final VideoUploadCallback parentCallback;
    private final String videoUrl;
    private final ShareUploader.VideoUploadListener listener;
    private final String title;
    private final String content;
    private final String tags;
    private final String location;
    private final Map params;
    private final List imagePaths;

    ThumbUploadCallback(VideoUploadCallback parentCallback, String videoUrl, String title, String content, String tags, String location, Map params, List imagePaths, ShareUploader.VideoUploadListener listener) {
        this.parentCallback = parentCallback;
        this.videoUrl = videoUrl;
        this.title = title;
        this.content = content;
        this.tags = tags;
        this.location = location;
        this.params = params;
        this.imagePaths = imagePaths;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String url, String key) {
        Logger.debug(ShareUploader.TAG, "thumbUrl(" + key + ") : " + url);
        // Here url belongs to the thumbnail; videoUrl was captured when VideoUploadCallback
        // succeeded.
        ShareUploader.submitVideo(videoUrl, url, title, content, tags, location, params, imagePaths);
    }

    @Override
    public void onFailure(Exception error) {
        // The listener is null-checked because uploadVideo passes on whatever listener it was
        // given.
        if (listener != null)
            listener.onFailure();
    }
}
