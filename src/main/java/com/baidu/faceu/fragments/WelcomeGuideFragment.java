/*
 * Welcome guide shown before the main page. onCreateView reads the cached guide list and shows
 * only its first entry. An image guide loads a cached or downloaded picture and posts a timed
 * skip; a video guide plays a local file in a loop. A null list, an empty list, an empty URL or an
 * absent video file goes straight to MainActivity. The handler, skipRunnable and downloadCallback
 * share videoPath and call into gotoMain, which starts MainActivity and finishes the host
 * activity; tapping either clickable view does the same after removing the pending skip.
 */
package com.baidu.faceu.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import com.baidu.android.toolkit.base.BaseFragment;
import com.baidu.faceu.R;
import com.baidu.faceu.activities.MainActivity;
import com.baidu.faceu.request.QueryActivityGuideResponse;
import com.baidu.faceu.request.manager.GuideManager;
import com.baidu.faceu.util.FileDownloader;
import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.ImageCache;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.Md5Util;

import java.io.File;
import java.util.List;

public class WelcomeGuideFragment extends BaseFragment implements MediaPlayer.OnCompletionListener, View.OnClickListener {

    private ImageView    guideImage;
    private VideoView    guideVideo;
    private ImageView    newYearImageView;
    private ImageView    newYearImageAlt;
    private Button       newYearButton;

    private View         rootView;

    /**
     * Read from GuideManager on each view creation; null and empty both skip the guide.
     */
    private List<QueryActivityGuideResponse.GuideList> guideList;

    protected static final String TAG = WelcomeGuideFragment.class.getSimpleName();

    private static final int      MSG_SKIP =   10000;

    /**
     * Receives message 10000 from downloadCallback; skipRunnable is also posted to it with a
     * delay.
     */
    Handler handler = new GuideSkipHandler(this);

    private Runnable skipRunnable = new GuideSkipRunnable(this);

    /**
     * Path of the downloaded guide file. Despite the name, it is set for the image guide and read
     * by the handler to show it.
     */
    String videoPath;

    FileDownloader.DownloadCallback downloadCallback = new GuideResourceCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Inflated without a parent view.
        rootView = inflater.inflate(R.layout.fragment_welcome_guide, null);
        // The list must be loaded before initViews, which ends by calling showGuide on it.
        loadGuideList();
        initViews();
        // Listeners are bound after showGuide has already started any playback or timer.
        bindListeners();
        return rootView;
    }

    public void loadGuideList() {
        guideList = GuideManager.getInstance().getGuideList();
    }

    private void initViews() {
        guideImage = (ImageView) rootView.findViewById(R.id.iv_guide);
        guideVideo = (VideoView) rootView.findViewById(R.id.video_guide);
        newYearButton = (Button) rootView.findViewById(R.id.btn_goto_new_year);
        newYearImageView = (ImageView) rootView.findViewById(R.id.iv_go_to_new_year);

        // Screen width in pixels. The image and video views are both sized to a square of this
        // width, for example 1080 × 1080 on a screen 1080 pixels wide.
        int screenWidth = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        Logger.info(TAG, "screenWidth  : " + screenWidth);

        ViewGroup.LayoutParams layoutParams = guideImage.getLayoutParams();
        layoutParams.height = screenWidth;
        layoutParams.width = screenWidth;
        guideImage.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams vparams = guideVideo.getLayoutParams();
        vparams.height = screenWidth;
        vparams.width = screenWidth;
        guideVideo.setLayoutParams(vparams);

        showGuide();
    }

    private void showGuide() {
        if (guideList == null) {
            gotoMain();
            return;
        }

        if (guideList.size() > 0) {
            Logger.info(TAG, guideList.get(0).toString());
            // Flag "0" marks an image guide, and any other value is treated as video. Only entry 0
            // is ever shown.
            if (guideList.get(0).flag.equals("0")) {// picture
                showVideo(false);
                showImageGuide(guideList.get(0));
            } else {// video
                showVideo(true);
                playVideoGuide(guideList.get(0));
            }
        } else {
            gotoMain();
        }
    }

    private void showVideo(boolean video) {
        if (video) {
            guideImage.setVisibility(View.GONE);
            guideVideo.setVisibility(View.VISIBLE);
        } else {
            guideImage.setVisibility(View.VISIBLE);
            guideVideo.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        newYearButton.setOnClickListener(this);
        guideVideo.setOnCompletionListener(this);
        newYearImageView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops the video while the fragment is paused; onDestroy releases it with
        // stopPlayback.
        guideVideo.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        guideVideo.stopPlayback();
    }

    public void playVideoGuide(QueryActivityGuideResponse.GuideList guide) {
        if (!TextUtils.isEmpty(guide.detailimageurl)) {
            // The file name is the URL itself for guide id 60001 and the URL's MD5 for every other
            // id; it is appended to the activity directory.
            String path = guide.id.equals("60001") ? guide.detailimageurl : Md5Util.md5(guide.detailimageurl);
            String videoPath = FileUtil.getActivityPath()+path;
            File file = new File(videoPath);
            Logger.info(TAG, "is file exist : " + file.exists() + ",  videoPath : " + videoPath);
            // Only an already downloaded file is played. No skip timer is posted, so the video
            // loops until one of the two click targets is tapped.
            if (file.exists()) {
                guideVideo.setVideoPath(videoPath);
                guideVideo.start();
            } else {
                // Download for the next launch and go on to the main page
                FileDownloader.fetchFileSecondary(guide.detailimageurl,
                        new GuideVideoPreloadCallback(this));
                gotoMain();
            }
        } else {
            gotoMain();
        }
    }

    public void showImageGuide(QueryActivityGuideResponse.GuideList guide) {
        if (!TextUtils.isEmpty(guide.imageurl)) {
            // Default display time in milliseconds, used when intervaltime is empty.
            int time = 3000;
            String path = Md5Util.md5(guide.imageurl);
            String imagePath = FileUtil.getActivityPath()+path;
            Bitmap bitmap = ImageCache.getInstance().loadBitmap(imagePath);
            if (!TextUtils.isEmpty(guide.intervaltime)) {
                // intervaltime is in seconds, so "5" gives 5000 ms. A value that is not an integer
                // makes parseInt throw NumberFormatException.
                time = Integer.parseInt(guide.intervaltime.trim()) * 1000;
            }
            // Both branches post the same timer. When the image has to be downloaded, the wait
            // starts before the image appears, and the page moves on when the time is up even if
            // the download is still running.
            if (bitmap != null) {
                guideImage.setImageBitmap(bitmap);
                handler.postDelayed(skipRunnable, time);
            } else {
                // On success, downloadCallback stores the file path and messages the handler,
                // which calls showImageFromPath; on failure it goes to main at once.
                FileDownloader.fetchFile(guide.imageurl, downloadCallback);
                handler.postDelayed(skipRunnable, time);
            }
        } else {
            gotoMain();
        }
    }

    public void showImageFromPath(String path) {
        // A bitmap that fails to load leaves the image view as it was.
        Bitmap bitmap = ImageCache.getInstance().loadBitmap(path);
        if (bitmap != null) {
            guideImage.setImageBitmap(bitmap);
        }
    }

    final void gotoMain() {
        // A playing video is stopped first so it does not keep running as the host activity
        // finishes.
        if (guideVideo.isPlaying()) {
            guideVideo.stopPlayback();
        }
        Intent intent = new Intent(mActivity, MainActivity.class);
        startActivity(intent);
        mActivity.finish();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_go_to_new_year:
                // Removing the pending skip keeps the timer from calling gotoMain a second time.
                handler.removeCallbacks(skipRunnable);
                gotoMain();
                break;
            case R.id.btn_goto_new_year:
                handler.removeCallbacks(skipRunnable);
                gotoMain();
                break;
            default:
                break;
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarting on completion makes the guide video loop.
        guideVideo.start();
    }

}
