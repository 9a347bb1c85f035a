/*
 * Final step of the video path: it reads the add-video server reply and forwards it to
 * ShareUploader.videoCallback, treating a non-zero errno or missing data as failure.
 */
package com.baidu.faceu.activities.share;

import com.baidu.faceu.request.AddVideoRequst;
import com.baidu.faceu.request.AddVideoResponse;
import com.baidu.faceu.util.Logger;

class VideoResponseHandler implements AddVideoRequst.MyAddVideoResponse{

    @Override
    public void onResponse(int errno, AddVideoResponse.VideoData videoData) {
        // Both checks lead to onFailure, so onSuccess never receives null data.
        if (errno != 0 || videoData == null) {
            Logger.info(ShareUploader.TAG, "add video failed, errno=" + errno);
            ShareUploader.videoCallback.onFailure();
            return;
        }
        Logger.info(ShareUploader.TAG, videoData.toString());
        ShareUploader.videoCallback.onSuccess(videoData);
    }
}
