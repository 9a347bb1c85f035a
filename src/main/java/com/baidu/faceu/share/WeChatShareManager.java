/*
 * Keeps one IWXAPI, created with the app's WeChat id, and sends image or web page messages through
 * it. shareImage and shareWebpage wrap their content in a WXMediaMessage with a thumbnail from
 * thumbData. send then picks the scene from the target, tags the request with a transaction id and
 * calls sendReq. Nothing here waits for WeChat's answer.
 */
package com.baidu.faceu.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.util.Logger;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Shares images and web pages to WeChat. The first argument picks the target: 1 for Moments, 2
 * for a chat. WeChat's answer arrives at wxapi.WXEntryActivity.
 */
public class WeChatShareManager {
    private static final String TAG = WeChatShareManager.class.getSimpleName();
    /**
     * Only 1 selects Moments; any other value, not just 2, sends to a chat.
     */
    private static final int TARGET_TIMELINE = 1;
    private static final int THUMB_SIZE = 150;

    private static WeChatShareManager sInstance;

    private final IWXAPI mWxApi;

    private WeChatShareManager() {
        mWxApi = WXAPIFactory.createWXAPI(MyApplication.getContext(),
                MyApplication.PASSPORT_WX_APPID, false);
    }

    public static synchronized WeChatShareManager getInstance() {
        if (sInstance == null) {
            sInstance = new WeChatShareManager();
        }
        return sInstance;
    }

    public IWXAPI getWxApi() {
        return mWxApi;
    }

    public void shareImage(int target, File image) {
        WXImageObject imageObject = new WXImageObject();
        // WeChat gets the full image by its absolute path; the same file is decoded again for the
        // thumbnail.
        imageObject.imagePath = image.getAbsolutePath();
        WXMediaMessage message = new WXMediaMessage(imageObject);
        message.thumbData = thumbData(image.getAbsolutePath());
        send(target, "img", message);
    }

    public void shareWebpage(int target, String url, String text, String thumbPath) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = text;
        // The one text serves as both the title and the description.
        message.description = text;
        // A null thumbPath leaves the message without a thumbnail.
        message.thumbData = thumbData(thumbPath);
        send(target, "webpage", message);
    }

    private void send(int target, String kind, WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The kind followed by the current milliseconds, so each request gets a distinct id that
        // also shows its type.
        req.transaction = kind + System.currentTimeMillis();
        req.message = message;
        req.scene = target == TARGET_TIMELINE ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        Logger.info(TAG, "share " + kind + " to scene " + req.scene);
        mWxApi.sendReq(req);
    }

    /**
     * A JPEG of the image at most about THUMB_SIZE pixels on its long side, or null when the file
     * can't be decoded.
     */
    private static byte[] thumbData(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels, to choose a sample
        // size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Non-positive bounds mean the file is missing or is not a decodable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Divides the long side by THUMB_SIZE, e.g. 1200x900 gives 8 and decodes to 150x112. The
        // decoder rounds other values down to a power of two, so 1000x800 gives 6, used as 4, for
        // 250x200. Images under 150 pixels keep 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / THUMB_SIZE);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compressed as JPEG at quality 85; recycle frees the pixels at once since only the bytes
        // are kept.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
