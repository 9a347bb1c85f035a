/*
 * Video panel that shows a preview image together with a VideoView, both taken from the
 * custom_video_view layout that every constructor inflates. Callers first pass a VideoViewData
 * holding image and video paths to setData, which loads the image. They then call play, which
 * points the VideoView at the video path and starts it. pause halts playback at its current
 * position.
 */
package com.baidu.android.toolkit.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.baidu.android.toolkit.R;
import com.baidu.android.toolkit.util.ImageLoaderUtil;

public class CustomVideoView extends RelativeLayout implements MediaPlayer.OnCompletionListener{

	private Context mContext;
	private ImageView mImageView;
	private VideoView mVideoView;
	private VideoViewData mVideoViewData;
	
	public CustomVideoView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}
	
	public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}
	
	private void init(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.custom_video_view, this, false);
		mImageView = (ImageView) view.findViewById(R.id.custom_video_view_image);
		mVideoView = (VideoView) view.findViewById(R.id.custom_video_view_video);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Data must be non-null: its image path is read here, and play reads its video path later.
	 */
	public void setData(VideoViewData data){
		mVideoViewData = data;
		ImageLoaderUtil.displayImage(mVideoViewData.image, mImageView, ImageLoaderUtil.getDefaultOptions());
	}
	
	/**
	 * setData must have been called first, because mVideoViewData is dereferenced here.
	 */
	public void play(){
		mVideoView.setVideoPath(mVideoViewData.video);
		mVideoView.setOnCompletionListener(this);
		mVideoView.start();
	}
	
	public void pause(){
		mVideoView.pause();
	}
	
	private void togle(){
		mImageView.setVisibility(View.GONE);
		
		if(mVideoView.isPlaying()){
			mVideoView.pause();
		}else{
			mVideoView.start();
		}
	}
	
	public static class VideoViewData{
		public String image;
		public String video;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}
	

}
