/*
 * Sends image or text posts to Weibo through one lazily created IWeiboShareAPI, which getApi also
 * hands to other callers. Both share methods fill a WeiboMultiMessage. send wraps it in a request
 * tagged with the current milliseconds and sends it from the given activity.
 */
package com.baidu.faceu.share;

import android.app.Activity;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.util.Logger;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * Posts to Weibo. Weibo's answer arrives at WeiboStubActivity, which reads it through getApi().
 */
public class WeiboShareHelper {
    private static final String TAG = WeiboShareHelper.class.getSimpleName();
    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    private static IWeiboShareAPI sApi;

    public static synchronized IWeiboShareAPI getApi() {
        // Lazy and synchronized, so every caller, sending or receiving, gets the same API
        // instance.
        if (sApi == null) {
            sApi = WeiboShareSDK.createWeiboAPI(MyApplication.getContext(), APP_KEY);
        }
        return sApi;
    }

    public static void shareImage(Activity activity, String imagePath) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.imageObject = imageObject(imagePath);
        send(activity, message);
    }

    /**
     * The text is followed by the link; the thumbnail, when given, goes as the image.
     */
    public static void shareTextAndVideo(Activity activity, String url, String text, String thumbPath) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = new TextObject();
        message.textObject.text = url == null ? text : text + " " + url;
        // Without a thumbnail the post is text only.
        if (thumbPath != null) {
            message.imageObject = imageObject(thumbPath);
        }
        send(activity, message);
    }

    private static ImageObject imageObject(String path) {
        ImageObject image = new ImageObject();
        image.imagePath = path;
        return image;
    }

    private static void send(Activity activity, WeiboMultiMessage message) {
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The transaction id is the send time in milliseconds; it is logged below.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        Logger.info(TAG, "send request " + request.transaction);
        getApi().sendRequest(activity, request);
    }
}
