/*
 * Static entry points that push a shared video or picture to cloud storage through BosHelper and
 * then register it with the server through Volley requests. For a video, uploadVideo uploads the
 * file, VideoUploadCallback uploads the thumbnail, ThumbUploadCallback calls submitVideo, and
 * VideoResponseHandler reports to videoCallback. For a picture, uploadImage uploads the file,
 * ProductionUploadCallback calls submitImage, and ImageResponseHandler reports to shareCallback.
 * The listeners live in static fields, so starting a second upload before the first ends replaces
 * the first caller's listener.
 */
package com.baidu.faceu.activities.share;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.activities.SaveAndReleaseActivity;
import com.baidu.faceu.request.AddUserImageRequst;
import com.baidu.faceu.request.AddVideoRequst;
import com.baidu.faceu.request.AddVideoResponse;
import com.baidu.faceu.request.production.ProductionRequest;
import com.baidu.faceu.storage.BosHelper;
import com.baidu.faceu.storage.UploadCallback;
import com.baidu.faceu.util.KeyGenerator;
import com.baidu.faceu.util.Logger;
import com.baidu.sapi2.SapiAccountManager;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ShareUploader {
    protected static final String TAG = ShareUploader.class.getSimpleName();
    /**
     * Shared counter used only by ImageUploadCallback; it cycles through 0 to 3.
     */
    private static int retryCount = 0;

    /**
     * Package-visible so VideoResponseHandler can read it; uploadVideo sets it.
     */
    static VideoUploadListener videoCallback = null;
    /**
     * A single handler instance, reused for every add-video request.
     */
    private static AddVideoRequst.MyAddVideoResponse videoResponseHandler = new VideoResponseHandler();

    private static File imageFile = null;
    /**
     * Package-visible so ImageResponseHandler and ProductionUploadCallback can report to it;
     * uploadImage sets it.
     */
    static ShareResultListener shareCallback = null;
    private static AddUserImageRequst.MyAddImageResponse imageResponseHandler = new ImageResponseHandler();

    public static void uploadVideo(
            final Context context,
            final File videoFile, final File thumbPath,
            final String title, final String summary,
            final String shareWords, final String weiboPrefix,
            final Map<String, String> extraPostParams, final List<String> imagePaths,
            VideoUploadListener listener) {

        // The listener is stored before the upload starts, so every later step reports to the
        // listener of the latest call.
        ShareUploader.videoCallback = listener;
        // Cleared so that the first storage success or failure for this upload can claim the
        // follow-up step; VideoUploadCallback sets it back to true.
        SaveAndReleaseActivity.sReleasing = false;
        if (null != imagePaths)
            Logger.info(TAG, "size : " + imagePaths.size());
        // The storage key is a generated key plus ".mp4"; the thumbnail and the server record get
        // their own keys later.
        String key = KeyGenerator.generateKey() + ".mp4";
        Logger.info(TAG, "video key : " + key);
        // thumbPath becomes the file that VideoUploadCallback uploads as the thumbnail, and
        // shareWords and weiboPrefix travel as tags and location until they reach submitVideo's
        // webContent and center.
        BosHelper.uploadUgcVideo(key, videoFile, new VideoUploadCallback(thumbPath, listener, title, summary, shareWords, weiboPrefix, extraPostParams, imagePaths));
    }

    /**
     * 提交视频
     */
    public static void submitVideo(final String videoUrl, String thumbnailUrl,
                                   String title, String content, String webContent, String center,
                                   Map<String, String> extra, List<String> imagePaths) {

        // When not logged in, nothing is sent and the video listener is told failure.
        if (SapiAccountManager.getInstance().isLogin()) {
            if (null != imagePaths)
                Logger.info(TAG, "size : " + imagePaths.size());
            // The uid comes from the current login session, and the user name is looked up from
            // that uid.
            String uid = SapiAccountManager.getInstance().getSession().uid;
            String userName = com.baidu.userinfo.UserInfoManager.getInstance().getUserName(uid);
            // The timestamp is in whole seconds; for example, 12,345 ms becomes "12".
            String ts = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);
            // Two new keys for the server record and the thumbnail, generated separately from the
            // storage object keys.
            String key = KeyGenerator.generateKey();
            String thumbKey = KeyGenerator.generateKey();
            // 发送请求
            AddVideoRequst req = new AddVideoRequst(uid, userName, key,
                    videoUrl, thumbnailUrl, thumbKey, ts, title, content,
                    webContent, center, extra, imagePaths,
                    null, videoResponseHandler);
            // Volley policy: 10,000 ms timeout, zero retries and backoff multiplier 1.0, so the
            // request is sent only once.
            req.setRetryPolicy(new DefaultRetryPolicy(
                    10000, 0, 1.0f));
            // 每次请求都会加入到请求队列中
            MyApplication.getVolleyQueue().add(req);
        } else {
            if (videoCallback != null) {
                videoCallback.onFailure();
            }
        }
    }

    /**
     * 分享图片
     */
    public static void uploadImage(Context context,
                                   final File imageFile, final String shareWords,
                                   final String weiboPrefix, final Map<String, String> extraPostParams,
                                   final List<String> imagePaths, ShareResultListener listener) {

        // Replaces any earlier listener; the picture path's callbacks read this field, not the
        // listener argument.
        ShareUploader.shareCallback = listener;
        SaveAndReleaseActivity.sReleasing = false;
        String key = KeyGenerator.generateKey();
        // Stores the file passed in on the static field.
        ShareUploader.imageFile = imageFile;
        // The same generated key names both the storage object and, through
        // ProductionUploadCallback, the server image record.
        BosHelper.uploadUgcPic(key, imageFile, new ProductionUploadCallback(key, shareWords, weiboPrefix, extraPostParams, imagePaths, context));
    }

    /**
     * Second half of the picture path, called by ProductionUploadCallback with the storage URL and
     * the key it uploaded under.
     */
    protected static void submitImage(final String imgUrl, final String key, String title,
                                      String content, Map<String, String> extra, List<String> imagePaths) {
        if (SapiAccountManager.getInstance().isLogin()) {
            String uid = SapiAccountManager.getInstance().getSession().uid;
            String userName = com.baidu.userinfo.UserInfoManager.getInstance().getUserName(uid);
            String ts = String.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);

            // 发送请求
            AddUserImageRequst req = new AddUserImageRequst(uid, userName,
                    key, imgUrl, ts, title, content, extra,
                    imagePaths, null, imageResponseHandler);
            // Same single-attempt policy as submitVideo: 10,000 ms timeout and no retries.
            req.setRetryPolicy(new DefaultRetryPolicy(
                    10000, 0, 1.0f));
            // 每次请求都会加入到请求队列中
            MyApplication.getVolleyQueue().add(req);
        } else {
            // Unlike submitVideo, a logged-out user gets onSuccess here, and no request is sent.
            if (shareCallback != null) {
                shareCallback.onSuccess();
            }
        }
    }

    /**
     * Storage callback that registers an uploaded picture through ProductionRequest.addImage,
     * passing its title as the third argument, and counts failures in the shared retryCount.
     */
    private static class ImageUploadCallback implements UploadCallback {

        private String title;
        private String summary;
        private String content;
        private String tag;
        private String extra;
        private Context context;

        public ImageUploadCallback(Context context, String title, String summary,
                                   String content, String tag, String extra) {
            this.title = title;
            this.summary = summary;
            this.content = content;
            this.tag = tag;
            this.extra = extra;
            this.context = context;
        }

        @Override
        public void onSuccess(String url, String key) {
            Logger.debug(TAG, "Success(" + key + ") : " + url);
            new ProductionRequest(context).addImage(null, url, title, "");
            // A success resets the shared counter for the next run.
            retryCount = 0;
        }

        @Override
        public void onFailure(Exception error) {
            Logger.debug(TAG, error.toString());
            // The counter is only logged and changed here; nothing is uploaded again. Four
            // failures in a row take it from 0 to 3, and the fifth sets it back to 0.
            if (retryCount < 3) {
                Logger.debug(TAG, "UPLOAD_IMAGE_RETRY :" + retryCount);
                retryCount++;
            } else {
                retryCount = 0;
            }
        }
    }

    //视频上传监听
    public interface VideoUploadListener {
        /**
         * Called when the video or thumbnail storage upload fails, when submitVideo finds no
         * login, or when the server returns a non-zero errno or no data.
         */
        void onFailure();

        /**
         * Receives non-null server data, and only when errno is 0.
         */
        void onSuccess(AddVideoResponse.VideoData data);
    }

    //分享结果监听
    public interface ShareResultListener {
        /**
         * Also called when submitImage finds the user logged out.
         */
        void onSuccess();

        /**
         * Called when the picture storage upload fails or the server returns a non-zero errno.
         */
        void onFailure();
    }

    public interface UploadResultListener {
        /**
         * Delivers the stored object's URL and key, and gives only the key on failure.
         */
        void onSuccess(String url, String key);

        void onFailure(String key);
    }

}
