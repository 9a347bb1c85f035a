/*
 * Receives the server reply to the add-image request built in ShareUploader.submitImage and relays
 * it to the static ShareUploader.shareCallback, where errno 0 means success and any other value
 * means failure.
 */
package com.baidu.faceu.activities.share;

import com.baidu.faceu.request.AddUserImageRequst;
import com.baidu.faceu.util.Logger;

class ImageResponseHandler implements AddUserImageRequst.MyAddImageResponse{

    @Override
    public void onResponse(int errno, String errmsg) {
        Logger.debug(ShareUploader.TAG, "thread main " + Thread.currentThread().getName());
        Logger.debug(ShareUploader.TAG, "MyAddImageResponse code is : " + errno + ", ret : " + errmsg);
        if (errno == 0) {
            // shareCallback is static and set only by ShareUploader.uploadImage, so it can be
            // null; in that case the result is dropped.
            if(ShareUploader.shareCallback != null){
                ShareUploader.shareCallback.onSuccess();
            }
        } else {
            if(ShareUploader.shareCallback != null){
                ShareUploader.shareCallback.onFailure();
            }
        }
    }
}
