/*
 * Test screen that plays one shared video in a MyVideoView. onCreate copies a set of extras from
 * the starting intent into fields and logs them, then looks up the video view and gives it a
 * VideoData built from the shared video path. Of the values read, only shareVideoPath reaches the
 * view; the rest are only logged. The call order matters: readIntentExtras fills shareVideoPath
 * and initViews sets videoView, and bindVideoView needs both.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.baidu.faceu.R;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.widget.MyVideoView;

public class MyVideoTestActivity extends Activity {
    public static final String KEY_TEXT = "Key_Text";
    public static final String KEY_IS_SPRING_TEMPLATE = "Key_IsSpringTemlate";
    public static final String KEY_IS_AIQIYI = "Key_IsAiqiyi";
    public static final String KEY_WEIBO_SUFFIX = "Key_Weibo_Suffix";

    public static final String KEY_H5_URL = "Key_h5url";
    public static final String KEY_THUMBNAIL_URL = "Key_Thumbnail_Url";
    public static final String KEY_THUMBNAIL_PATH = "Key_Thumbnail_Path";
    public static final int DEFAULT_REQUEST_TYPE = 1;

    private static final String TAG = MyVideoTestActivity.class.getSimpleName();
    private MyVideoView videoView;

    // Video test
    private boolean isVideo = false;
    private String cameraMode;
    private String videoDuration;
    private String videoDescription;
    private MyVideoView.VideoData videoData;

    // Image test
    private String shareImagePath = "";
    private String imageDescription;
    private String imageMaterialId;
    private String imageMaterialType;

    private String shareVideoPath = "";
    private String thumbnailPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvideo_test);

        // Must run before bindVideoView, which reads the shareVideoPath field set here.
        readIntentExtras(getIntent());

        initViews();
        bindVideoView();

    }

    /**
     * Load the args from the intent, intent from last page
     */
    public void readIntentExtras(Intent intent) {
        cameraMode = intent.getStringExtra("intent_video_camera_mode");
        videoDuration = intent.getStringExtra("intent_video_duration");
        videoDescription = intent.getStringExtra("intent_share_video_description");
        imageDescription = intent.getStringExtra("intent_share_video_description");
        // A missing extra leaves this false.
        isVideo = intent.getBooleanExtra("intent_is_video", false);
        // getStringExtra returns null when the extra is absent, so this can replace the
        // empty-string default with null, and that null is then passed on as the video path.
        shareVideoPath = intent.getStringExtra("intent_share_video_path");
        thumbnailPath = intent.getStringExtra("intent_thumbnail_path");
        shareImagePath = intent.getStringExtra("intent_share_imagge_path");
        imageMaterialId = intent.getStringExtra("intent_share_imagge_material_id");
        imageMaterialType = intent.getStringExtra("intent_share_imagge_material_type");

        Logger.info(TAG, "mCameraMode " + cameraMode);
        Logger.info(TAG, "mIsVideo: " + isVideo);
        Logger.info(TAG, "mRecordDuration :"
                + videoDuration);

        Logger.info(TAG, "mVideoDescription:" + videoDescription);
        Logger.info(TAG, "mImageDescription:" + imageDescription);
        Logger.info(TAG, "mImageMaterialId:" + imageMaterialId);
        Logger.info(TAG, "mImageMaterialType:" + imageMaterialType);
        Logger.info(TAG, "mShareImagePath:" + shareImagePath);

    }

    private void initViews() {
        videoView = (MyVideoView) findViewById(R.id.my_video);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
    }

    private void bindVideoView() {
        // A fresh VideoData is built on each bind and kept in the field. The view only receives
        // the values set below.
        videoData = new MyVideoView.VideoData();
        // Marks the clip as remote and turns on the mobile-data check. The effect of both flags is
        // decided inside MyVideoView.
        videoData.checkMobileData = true;
        videoData.isRemote = true;
        videoData.videoPath = shareVideoPath;
        videoView.setVideoData(videoData);
    }
}
