/*
 * Shows one work, a picture or a video, with its author, creation date, like count and share
 * entry. onCreate reads the work and an optional face-show flag from the host intent and sets
 * video mode from fileType. onCreateView binds the views and listeners, and onActivityCreated
 * fills them and starts two requests: the author's other works and the like state. Helper classes
 * hold this fragment and write into its package-private fields, for example PraiseStateCallback
 * updating work.status and the love views. Play requests pass through a mobile-data check, and
 * finish hands the work back to the caller.
 */
package com.baidu.faceu.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.android.toolkit.base.BaseFragment;
import com.baidu.android.toolkit.util.WifiUtil;
import com.baidu.faceu.R;
import com.baidu.faceu.data.entity.MyWorkEntity;
import com.baidu.faceu.data.image.DisplayOptions;
import com.baidu.faceu.data.repo.MaterialDetailApi;
import com.baidu.faceu.data.repo.MyVideoApi;
import com.baidu.faceu.data.repo.PraiseApi;
import com.baidu.faceu.data.repo.PraiseStateApi;
import com.baidu.faceu.dialog.DeleteDialog;
import com.baidu.faceu.util.AppState;
import com.baidu.faceu.util.DateFormats;
import com.baidu.faceu.widget.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class MyWorkShowFragment extends BaseFragment implements MediaPlayer.OnCompletionListener, View.OnClickListener {
	
	/**
	 * Key under which finish puts the work in the result intent.
	 */
	public static final String EXTRA_MY_WORK_RESULT = "my_work_whow";
	/**
	 * Key of the MyWorkEntity read from the host intent. The work must be present, because
	 * onCreate reads its fileType at once.
	 */
	public static final String EXTRA_MY_WORK_PARAM = "my_work_show_param";
	/**
	 * Serves as both the extra key and the value that extra must hold for the author header to
	 * show.
	 */
	public static final String EXTRA_FACE_SHOW = "face_show";
	
	public static final int REQUEST_CODE_SHOW = 101;
	public static final int REQUEST_CODE_SECONDARY = 102;

	private static Map<String, Integer> sIntegerCache = new HashMap<String, Integer>();
	
	private View rootView;
	private RelativeLayout headerLayout;
	
	private RelativeLayout videoContainer;
	private VideoView videoView; 
	private ImageView playButton, coverImage;
	private RelativeLayout replayLayout;
	/**
	 * Filled by MyVideoListCallback, which is why it is package-private.
	 */
	LinearLayout videoThumbList;
	private ImageView userAvatar;
	private TextView nameText,
	createTimeText;
	/**
	 * Written by PraiseStateCallback once the like state loads, together with loveIcon.
	 */
	TextView loveNumberText;
	private TextView shareText;
	ImageView loveIcon;
	private LinearLayout likeLayout,
	shareLayout;
	
	/**
	 * Shared with the helper classes. PraiseStateCallback rewrites its status, and finish returns
	 * it to the caller.
	 */
	MyWorkEntity work;
	/**
	 * Default display; its width sets both sides of the video area.
	 */
	private Display display;

	private String faceShowFlag;
	
	/**
	 * Created anew for each prompted play request; MobileDataDialogListener dismisses it.
	 */
	DeleteDialog mobileDataDialog;

	/**
	 * True only for fileType 1; fileType 0, 2 and 3 are all shown as a still image here.
	 */
	private boolean isVideo = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.onEvent(this.getContext(),"EventProductionMaterialClick","show");
		
		// The host must supply a MyWorkEntity under EXTRA_MY_WORK_PARAM, since the lines below
		// read work at once.
		work = (MyWorkEntity) mActivity.getIntent()
		        .getSerializableExtra(EXTRA_MY_WORK_PARAM);
		
		faceShowFlag = mActivity.getIntent().getStringExtra(EXTRA_FACE_SHOW);
		
		if (work.fileType == 1) {
			isVideo = true;
		}
		
		WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The view built by the base class is not used; the inflated layout below is returned
		// instead.
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.fragment_my_work_show, container, false);
		
        // The title bar buttons are wired before the other views are looked up.
        initTitleBar(rootView);
		
		headerLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_my_work_show_header_l);
		videoContainer = (RelativeLayout) rootView.findViewById(R.id.fragment_my_work_show_video_l);
		// Both sides use the display width, so the video area is a square as wide as the screen.
		// For example, a width of 1080 px gives 1080 by 1080.
		videoContainer.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth(), display.getWidth()));
		videoView = (VideoView) rootView.findViewById(R.id.fragment_my_work_show_video);
		playButton = (ImageView) rootView.findViewById(R.id.fragment_my_work_show_video_play);
		replayLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_my_work_show_video_replay);
		coverImage = (ImageView) rootView.findViewById(R.id.fragment_my_work_show_image);
		videoThumbList = (LinearLayout) rootView.findViewById(R.id.fragment_my_work_show_header_list);
		userAvatar = (ImageView) rootView.findViewById(R.id.fragment_my_work_show_header);
		nameText = (TextView) rootView.findViewById(R.id.fragment_my_work_show_name);
		createTimeText = (TextView) rootView.findViewById(R.id.fragment_my_work_show_createtime);
		loveNumberText = (TextView) rootView.findViewById(R.id.fragment_my_work_show_love_number);
		shareText = (TextView) rootView.findViewById(R.id.fragment_my_work_show_share);
		loveIcon = (ImageView) rootView.findViewById(R.id.fragment_my_work_show_love_icon);
		likeLayout = (LinearLayout) rootView.findViewById(R.id.fragment_my_work_show_like_l);
		shareLayout = (LinearLayout) rootView.findViewById(R.id.fragment_my_work_show_share_l);
		
		userAvatar.setOnClickListener(new MyWorkHomepageClickListener(this));
		
		// Tapping the video area is wired only for videos. The play button, replay layout, like
		// and share views are wired in both modes.
		if (isVideo) {
			videoContainer.setOnClickListener(this);
		}
		playButton.setOnClickListener(this);
		replayLayout.setOnClickListener(this);
		shareText.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		
		// The video source and completion listener are set only when a video URL exists.
		if (!TextUtils.isEmpty(work.videourl)) {
			Log.d("videotest", work.videourl);
			videoView.setVideoPath(work.videourl);
			videoView.setOnCompletionListener(this);
		}
		
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// A missing or non-numeric createtime leaves the value at 0.
		long createTime = 0;
		try {
			createTime = Long.valueOf(work.createtime);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		if (!TextUtils.isEmpty(work.userpic)) {
			ImageLoader.getInstance().displayImage(work.userpic, userAvatar,
				DisplayOptions.circleOptions);
		} else {
			userAvatar.setImageResource(R.drawable.ic_person);
		}
		
		nameText.setText(work.name);
		// createtime is taken as seconds and multiplied by 1000 for milliseconds, so 1500000000
		// becomes 1500000000000 before formatting.
		createTimeText.setText("创建于 " + DateFormats.formatTime(createTime * 1000, "yyyy.MM.dd"));
		
		// For a video the thumbnail covers the VideoView until togglePlayback hides it. A picture
		// hides the VideoView and shows imageurl instead.
		if (isVideo) {
			ImageLoader.getInstance().displayImage(work.thumbnailurl, coverImage ,DisplayOptions.defaultOptions);
			playButton.setVisibility(View.VISIBLE);
		} else {
			videoView.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(work.imageurl, coverImage ,DisplayOptions.defaultOptions);
		}
		
		// Both requests start only after the views are filled, because their callbacks write into
		// this fragment's views.
		loadAuthorWorks();
		
		loadPraiseState();
	}
	
	/**
	 * Requests the like state with type "1" for a video and "0" for a picture; PraiseStateCallback
	 * applies the answer.
	 */
	final void loadPraiseState() {
		PraiseStateApi api = new PraiseStateApi(mActivity);
		if (isVideo) {
			api.setWork(work.id, "1");
		} else {
			api.setWork(work.id, "0");
		}
		
		api.get(new PraiseStateCallback(this));
	}

	/**
	 * Only sets the result and does not close the host. The caller receives the work, including
	 * any status that PraiseStateCallback changed.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_MY_WORK_RESULT, work);
		mActivity.setResult(Activity.RESULT_OK, intent);
	}

	/**
	 * Wires the back and add buttons found inside the given view.
	 */
	protected void initTitleBar(final View view) {
        ImageView backBtn = (ImageView) view.findViewById(R.id.main_title_bar_l);
        ImageView addBtn = (ImageView) view.findViewById(R.id.main_title_bar_r_i);
        backBtn.setOnClickListener(new MyWorkBackClickListener(this));
        addBtn.setOnClickListener(new MyWorkAddClickListener(this));
    }
	
	private void onPlayRequested() {
		// Pausing a playing video, playing on Wi-Fi or after mobile data was allowed goes straight
		// through. Otherwise the user confirms mobile data use first.
		if (videoView.isPlaying() || WifiUtil.isWifiActive(mActivity) || AppState.mobileDataAllowed) {
			togglePlayback();
			
		} else {
			// Playback waits for the user's answer; confirming in MobileDataDialogListener sets
			// the flag and calls togglePlayback.
			mobileDataDialog = new DeleteDialog(mActivity,
	    			new MobileDataDialogListener(this));
			mobileDataDialog.setTextResources(R.string.str_mobile_data_remind,
					R.string.str_dialog_left_btn_text,
					R.string.str_dialog_right_btn_text);
		    mobileDataDialog.show();
		}
	}
	
	/**
	 * Hides the cover in both cases. Starting also hides the play and replay controls, and pausing
	 * shows the play button again.
	 */
	final void togglePlayback() {
		coverImage.setVisibility(View.GONE);
		if (videoView.isPlaying()) {
			videoView.pause();
			playButton.setVisibility(View.VISIBLE);
		} else {
			videoView.start();
			playButton.setVisibility(View.GONE);
			replayLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_my_work_show_video_l:
		case R.id.fragment_my_work_show_video_play:
			onPlayRequested();
			break;
		// Replay follows the same path as the play button, including the mobile-data check.
		case R.id.fragment_my_work_show_video_replay:
			onPlayRequested();
			break;
		case R.id.fragment_my_work_show_like_l:
			toggleLike();
			break;
		case R.id.fragment_my_work_show_share_l:
		case R.id.fragment_my_work_show_share:
			// A new ShareDialog is built on every tap.
			ShareDialog dialog = new ShareDialog(mActivity, isVideo, work.h5url, work.letter, work.thumbnailurl, work.imageurl).build();
			dialog.show();
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Leaving the screen pauses a video and shows the play button again; the cover stays
		// hidden if playback had started.
		if (isVideo) {
			videoView.pause();
			playButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the replay layout appears on completion; the play button stays hidden from the last
	 * start.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		replayLayout.setVisibility(View.VISIBLE);
	}
	
	private void loadAuthorWorks() {
		// The author header and its strip of other works show only when the face-show extra equals
		// EXTRA_FACE_SHOW. A null or different value hides the header and loads nothing.
		if (faceShowFlag == null || !faceShowFlag.equals(EXTRA_FACE_SHOW)) {
			headerLayout.setVisibility(View.GONE);
			return;
		}
		
        // Without a user nothing is requested, and the header stays visible but empty.
        if (work != null && !TextUtils.isEmpty(work.user)) {
        	if (isVideo) {
        		// Videos load the author's videos by user and workid. Pictures load material
        		// details by user, materialid and materialtype.
        		MyVideoApi api = new MyVideoApi(mActivity);
        		api.setUserVideo(work.user, work.workid);
            	api.get(new MyVideoListCallback(this));
        	} else {
        		MaterialDetailApi api = new MaterialDetailApi(mActivity);
            	api.setMaterial(work.user, work.materialid, work.materialtype);
            	api.get(new VideoListCallback(this));
        	}
        }	
    }
	
	/**
	 * Sends type 1 for a video or 0 for a picture, along with work.status, which
	 * PraiseStateCallback set to the inverse of the loaded like state. Errors go to
	 * ToastErrorCallback, and the love icon and count are not updated here.
	 */
	private void toggleLike() {
		int type = isVideo ? 1 : 0;
    	PraiseApi api = new PraiseApi(mActivity);
    	api.addPraise(work.id, type, work.status);
    	api.get(new ToastErrorCallback(this));
	}

}
