/*
 * Square video player built around a VideoView, with a thumbnail, a central play icon and a replay
 * button laid over it. setVideoData supplies the path: a remote video starts playing at once,
 * while a local one shows a decoded thumbnail. Clicks on the container go through handlePlayClick,
 * which may first ask about mobile data through a dialog before toggling play and pause. The host
 * pairs pauseAndSave with resumeIfReady to keep the position across pauses. When playback
 * completes, the replay button replaces the play icon.
 */
package com.baidu.faceu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.baidu.faceu.R;
import com.baidu.faceu.dialog.DeleteDialog;
import com.baidu.faceu.util.AppState;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.NetworkUtil;

public class MyVideoView extends RelativeLayout implements MediaPlayer.OnCompletionListener{

    private static final String TAG = MyVideoView.class.getSimpleName();
    private VideoView videoView;
    private ImageView thumbnailView;
    private RelativeLayout videoContainer;
    private ImageView playIcon;
    private Button replayButton;
    /**
     * Position in milliseconds saved by saveLastPosition; it stays 0 until the first save.
     */
    private int lastPosition = 0;
    /**
     * Set only from outside through setIsVideoPlayerIsInited; resumeIfReady does nothing while it
     * is false.
     */
    private boolean playerInited = false;
    private VideoData videoData;
    private Context context;
    
    /**
     * Input for setVideoData; checkMobileData asks handlePlayClick to warn before playing on a
     * mobile network.
     */
    public static class VideoData {
        public boolean isRemote;
        public String videoPath;
        public String thumbnailPath;
        public boolean checkMobileData;
    }
    
    public MyVideoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    
    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    
    public void initView() {
        Logger.info(TAG, "init view");
        
        View view = inflate(context, R.layout.view_my_video, null);
        videoContainer = (RelativeLayout) view.findViewById(R.id.rl_video_view);
        thumbnailView = (ImageView) view.findViewById(R.id.iv_thub_image);
        videoView = (VideoView) view.findViewById(R.id.video);
        playIcon = (ImageView) view.findViewById(R.id.image_play);
        replayButton = (Button) view.findViewById(R.id.btn_replay);
        
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // The video and the thumbnail are both sized width by width, e.g. 1080 x 1080 on a screen
        // 1080 pixels wide. The container is full width with that same height.
        int width = wm.getDefaultDisplay().getWidth();
        Logger.info(TAG, "screenWidth  : "+width);
        videoView.setLayoutParams(new LayoutParams(width, width));
        thumbnailView.setLayoutParams(new LayoutParams(width, width));
        
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, width);
        addView(view, params);
        
        videoView.setOnCompletionListener(this);
        setupClickListeners();
    }

    public void resumeIfReady() {
        if(playerInited){
            seekToLastPosition();
        }
    }

    public void pauseAndSave() {
        pausePlayback();
        saveLastPosition();
    }

    public void stop() {
        releasePlayer();
    }
    
    /**
     * A saved position below 1, such as the initial 0, seeks to 1 ms instead.
     */
    public void seekToLastPosition(){
        if(lastPosition < 1){
            videoView.seekTo(1);
        }else {
            videoView.seekTo(lastPosition);
        }
    }
    
    public void setupClickListeners(){
        playIcon.setOnClickListener(new VideoViewClickListener(this));
        replayButton.setOnClickListener(new ReplayClickListener(this));
        videoContainer.setOnClickListener(new PlayClickListener(this));
    }
    
    public void togglePlayPause() {
        if (videoView.isPlaying()) {
            // Playing
            pausePlayback();
        } else {
            // Paused
            startPlayback();
        }
    }
    
    /**
     * setVideoData must have run first, because videoData is read whenever
     * AppState.mobileDataAllowed is false. The dialog appears only when mobile data is not
     * allowed, the video asks for the check and the device is on a mobile network. Every other
     * case toggles playback directly.
     */
    public void handlePlayClick() {
        if (!AppState.mobileDataAllowed) {
            if (videoData.checkMobileData) {
                // check for mobile network
                if (NetworkUtil.isMobileNetwork(context)) {
                    // The context must be an Activity here, or the cast throws ClassCastException.
                    mobileDataDialog = new DeleteDialog((Activity) context, dialogListener);
                    mobileDataDialog.setTextResources(R.string.str_mobile_data_remind, R.string.str_dialog_left_btn_text, R.string.str_dialog_right_btn_text);
                    mobileDataDialog.show();
                } else {
                    togglePlayPause();
                }
            } else {
                togglePlayPause();
            }
        } else {
            togglePlayPause();
        }
    }
    
    public void startPlayback(){
        // The thumbnail is hidden on first start, and nothing shown here brings it back.
        thumbnailView.setVisibility(View.GONE);
        videoView.start();
        setPlayIcon(false);
        setReplayIcon(false);
    }
    
    public void pausePlayback(){
        videoView.pause();
        setPlayIcon(true);
    }
    
    public void saveLastPosition(){
        lastPosition = videoView.getCurrentPosition();
        Logger.info(TAG, "mLastPlayPosition : "+lastPosition);
    }

    public void stopAndShowIcon() {
        videoView.stopPlayback();
        setPlayIcon(true);
    }

    public void replay() {
        videoView.start();
        setPlayIcon(false);
        setReplayIcon(false);
    }
    
    public void setReplayIcon(boolean flag) {
        if(flag) {
            replayButton.setVisibility(View.VISIBLE);
        } else {
            replayButton.setVisibility(View.GONE);
        }
    }

    public void setPlayIcon(boolean flag) {
        if (flag) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }
    }


    public void setIsVideoPlayerIsInited(boolean flag) {
        playerInited = flag;
    }

    public void releasePlayer() {
        videoView.stopPlayback();
    }
    
    /**
     * At the end of playback the play icon is hidden and the replay button is shown, so the user
     * restarts through replay.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        setPlayIcon(false);
        setReplayIcon(true);
    }
    
    DeleteDialog mobileDataDialog = null;
    private DeleteDialog.DeleteCallback dialogListener = new VideoViewCallback(this);
    
    public void setVideoData(VideoData videoData) {
        this.videoData = videoData;
        videoView.setVideoPath(this.videoData.videoPath);
        
        // A remote video goes straight into the play-click path, which may show the mobile-data
        // dialog. A local video only gets a thumbnail when a thumbnail path is given.
        if (this.videoData.isRemote) {
            handlePlayClick();
        } else {
            if (!TextUtils.isEmpty(this.videoData.thumbnailPath)) {
                // decodeFile returns null if the file can't be decoded, which leaves the image
                // view empty.
                Bitmap bitmap = BitmapFactory.decodeFile(this.videoData.thumbnailPath);
                thumbnailView.setImageBitmap(bitmap);
            }
        }
    }
    
}
