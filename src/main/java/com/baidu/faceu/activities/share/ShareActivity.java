/*
 * Shows a captured image or video in a square preview, plays the video, saves the media to the
 * gallery and shares the image to social channels. The static start methods put extras that
 * parseIntent reads back in onCreate. initViews then sizes the views and picks image or video mode
 * from isVideo. In video mode onResume loads the video at the last position, onPause stores the
 * position and pauses, and onDestroy stops playback. onClick routes taps to toggling playback,
 * saving or finishing. Grid choices reach shareToChannel through onShareItemSelected, which sends
 * the file at mShareImagePath to the chosen channel.
 */
package com.baidu.faceu.activities.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;
import android.widget.VideoView;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.android.toolkit.widget.ZProgressHUD;
import com.baidu.faceu.R;
import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.NetworkUtil;
import com.baidu.faceu.util.ToastUtil;
import com.baidu.faceu.share.QQShareManager;
import com.baidu.faceu.share.WeChatShareManager;
import com.baidu.faceu.share.WeiboShareHelper;
import com.meitu.meipaimv.sdk.openapi.MeipaiApiImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareActivity extends Activity implements MediaPlayer.OnCompletionListener,
		View.OnClickListener {

	private static final String TAG = ShareActivity.class.getSimpleName();
	/**
	 * Extra keys written by the start methods; parseIntent reads the same names as literals.
	 */
	public static final String keyIsVideo = ("intent_is_video");
	public static final String keyShareImage = ("intent_share_imagge_path");
	public static final String keyShareVideoPath = ("intent_share_video_path");
	public static final String keyShareVideoThumbnail = ("intent_thumbnail_path");
	
	private RelativeLayout rl_content;

	private ImageView image_share;
	private GridView mGrid;
	private SimpleAdapter simpleAdapter;
	private VideoView mVideo;
	private ImageView image_play;
	private Button btn_replay;

	private MeipaiApiImpl meipaiApi;

	ZProgressHUD zpro;

	int unusedCounter = 0;
	
    /**
     * Launches image mode, with isVideo false and only the image path.
     */
    public static void startImageShare(Context context, String imageImagePath) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(keyIsVideo, false);
        intent.putExtra(keyShareImage, imageImagePath);
        context.startActivity(intent);
    }
    
    /**
     * Launches video mode with the video path and its thumbnail. No image path is set, so
     * mShareImagePath ends up null.
     */
    public static void startVideoShare(Context context, String imageVideoTargetPath, String imageVideoTargetThumb) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(keyIsVideo, true);
        intent.putExtra(keyShareVideoPath, imageVideoTargetPath);
        intent.putExtra(keyShareVideoThumbnail, imageVideoTargetThumb);
        context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		// Turns on the Meipai SDK's debug mode before anything else here uses it.
		com.meitu.meipaimv.sdk.openapi.MeipaiAPIFactory.setDebug(true);

		defaultVideoPath = Environment.getExternalStorageDirectory()
				+ File.separator + "test.mp4";
		// parseIntent must run before initViews, which reads isVideo and mShareImagePath.
		parseIntent(getIntent());
		initViews();
	}

	private void initViews() {
		rl_content = (RelativeLayout) findViewById(R.id.layout_content);
		image_share = (ImageView) findViewById(R.id.image_share);
		mVideo = (VideoView) findViewById(R.id.video);
		image_play = (ImageView) findViewById(R.id.image_play);
		mGrid = (GridView) findViewById(R.id.grid_share);
		btn_replay = (Button) findViewById(R.id.btn_replay);
		zpro = new ZProgressHUD(ShareActivity.this);
		zpro.setMessage(getString(R.string.loading));
		// The content, image and video views are all forced square at the screen width; on a
		// 1080-pixel-wide screen each becomes 1080 by 1080.
		int screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();// 屏幕宽度

		Logger.info(TAG, "screenWidth  : " + screenWidth);
		ViewGroup.LayoutParams layoutParams = rl_content.getLayoutParams();
		layoutParams.height = screenWidth;
		layoutParams.width = screenWidth;
		rl_content.setLayoutParams(layoutParams);

		ViewGroup.LayoutParams layoutParams2 = image_share.getLayoutParams();
		layoutParams2.height = screenWidth;
		layoutParams2.width = screenWidth;
		image_share.setLayoutParams(layoutParams2);

		ViewGroup.LayoutParams layoutParams3 = mVideo.getLayoutParams();
		layoutParams3.height = screenWidth;
		layoutParams3.width = screenWidth;
		mVideo.setLayoutParams(layoutParams3);

		Logger.info(TAG, "image height : "
				+ image_share.getLayoutParams().height
				+ " ,mImageShare width : "
				+ image_share.getLayoutParams().width);
		Logger.info(TAG, "mRlContent height : "
				+ rl_content.getLayoutParams().height + " ,mRlContent width : "
				+ rl_content.getLayoutParams().width);
		Logger.info(TAG, "mVideo height : " + mVideo.getLayoutParams().height
				+ " ,mVideo width : " + mVideo.getLayoutParams().width);
		findViewById(R.id.layout_content).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.btn_download).setOnClickListener(this);
		btn_replay.setOnClickListener(this);
		// isVideo is passed as the channel flag, so video shares list all channels and image
		// shares get the short list.
		setupShareGrid(isVideo);
		// Video mode shows the video view and play button; image mode shows only the image.
		image_share.setVisibility(isVideo ? ImageView.GONE : ImageView.VISIBLE);
		mVideo.setVisibility(isVideo ? VideoView.VISIBLE : VideoView.GONE);
		image_play.setVisibility(isVideo ? ImageView.VISIBLE : ImageView.GONE);
		// The image is decoded even in video mode, where its view is hidden.
		mShareBitmap = BitmapFactory.decodeFile(mShareImagePath);
		image_share.setImageBitmap(mShareBitmap);

	}

	@Override
	protected void onNewIntent(Intent intent) {

		// Handle new intent
		super.onNewIntent(intent);
		// Only the stored intent is replaced; the fields parsed in onCreate keep their values.
		setIntent(intent);
		Logger.debug(TAG, "onNewIntent:~~~~~ ");
	}

	public void parseIntent(Intent intent) {
		mCameraMode = intent.getStringExtra("intent_video_camera_mode");
		mRecordDuration = intent.getStringExtra("intent_video_duration");
		mVideoDescription = intent
				.getStringExtra("intent_share_video_description");
		mImageDescription = intent
				.getStringExtra("intent_share_image_description");
		// These literal keys equal the constants used by startImageShare and startVideoShare.
		// Missing strings become null, and a missing flag means image mode.
		isVideo = intent.getBooleanExtra("intent_is_video", false);
		mVideoPath = intent.getStringExtra("intent_share_video_path");
		mThumbnailPath = intent.getStringExtra("intent_thumbnail_path");
		mShareImagePath = intent.getStringExtra("intent_share_imagge_path");

		mImageMaterialId = intent
				.getStringExtra("intent_share_imagge_material_id");
		mImageMaterialType = intent
				.getStringExtra("intent_share_imagge_material_type");
		Logger.info(TAG, "mCameraMode " + mCameraMode);
		Logger.info(TAG, "mIsVideo: " + isVideo);
		Logger.info(TAG, "mRecordDuration :" + mRecordDuration);
		Logger.info(TAG, "mVideoDescription:" + mVideoDescription);
		Logger.info(TAG, "mImageDescription:" + mImageDescription);
		Logger.info(TAG, "mImageMaterialId:" + mImageMaterialId);
		Logger.info(TAG, "mImageMaterialType:" + mImageMaterialType);
		Logger.info(TAG, "mShareImagePath:" + mShareImagePath);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Video mode reloads the video on each resume, seeking to the position saved in onPause.
		if (isVideo) {
			setupVideo();
		}
		Analytics.onResume(this);
	}

	@Override
	protected void onPause() {
		if (isVideo) {
			// The position is saved before pausing so the next onResume restores it.
			saveLastPlayPosition();
			pausePlayback();
		}
		super.onPause();
		Analytics.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (isVideo) {
			stopPlayback();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Taps on the preview and on replay both toggle playback, and replay also hides itself.
		// Download saves to the gallery; back logs an event and finishes.
		switch (v.getId()) {
		case R.id.back: {
			Analytics.onEvent(this, "EventReturnSavePhotoShare", "back");
			finish();
		}
			break;
		case R.id.btn_download: {
			saveToGallery();
		}
			break;
		case R.id.layout_content: {
			togglePlayback();
		}
			break;
		case R.id.btn_replay: {
			togglePlayback();
			btn_replay.setVisibility(Button.GONE);
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private final int largeRequestCode = 10000;

	private String mCameraMode;
	private String mRecordDuration;
	private String mVideoDescription;
	private String mImageDescription;
	private String mImageMaterialId;
	private String mImageMaterialType;
	/**
	 * Set by parseIntent; it selects the video preview, the playback lifecycle, the save source
	 * and the grid channel list.
	 */
	private boolean isVideo = false;

	private String mShareImagePath = "";
	private Bitmap mShareBitmap = null;

	private String mVideoPath = "";
	private String mThumbnailPath = "";
	private String defaultVideoPath;

	List<ShareTypes.ShareItem> shareItems = new ArrayList<ShareTypes.ShareItem>();
	boolean isDefaultChannel = false;

	/**
	 * The from keys match the maps from buildShareItems, and grid taps go to
	 * ShareItemClickListener.
	 */
	private void setupShareGrid(boolean defaultChannel) {
		shareItems = getChannels(defaultChannel);
		List<Map<String,Object>> list= buildShareItems(shareItems);
		String[] from={"image","text"};
		simpleAdapter=new SimpleAdapter(this,list,R.layout.view_share_item,from,new int[] {R.id.image,R.id.text});
		mGrid.setAdapter(simpleAdapter);
		mGrid.setOnItemClickListener(new ShareItemClickListener(this));
	}

	public List<ShareTypes.ShareItem> getChannels(boolean defaultChannels) {
		return defaultChannels ? ShareTypes.getShareItems() : ShareTypes.getShortShareItems();
	}
	
	public List<Map<String,Object>> buildShareItems(List<ShareTypes.ShareItem> shareItems) {
		// One map per channel in list order, so grid position i is shareItems index i.
		List<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
		for(ShareTypes.ShareItem item : shareItems) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", item.iconRes);
			map.put("text", item.name);
			list.add(map);
		}
		return list;
	}

	private void setPlayButtonVisible(boolean visible) {
		if (visible) {
			image_play.setVisibility(ImageView.VISIBLE);
		} else {
			image_play.setVisibility(ImageView.GONE);
		}
	}

	ShareUploader.ShareResultListener resultCallback = new ShareResultAdapter(this);

	Handler handler = new ShareHandler(this);

	Runnable progressRunnable = new ShareCountdownTask(this); 
	
    /**
     * Runs DismissDialogTask on the UI thread, so callers on other threads can use it.
     */
    final void showImageOnUi() {
        runOnUiThread(new DismissDialogTask(this));
    }

	/**
	 * Milliseconds into the video, saved by onPause; 0 means start from the beginning.
	 */
	private int lastPlayPosition = 0;

	private void setupVideo() {
		mVideo.setVideoPath(mVideoPath);
		mVideo.setOnCompletionListener(this);
		// Positions below 1 ms, such as the reset after completion, seek to 1 instead of resuming.
		if (lastPlayPosition < 1) {
			mVideo.seekTo(1);
		} else {
			mVideo.seekTo(lastPlayPosition);
			Logger.debug(TAG, "mLastPlayPos : " + lastPlayPosition);
		}
	}

	/**
	 * Shared by the preview tap and the replay button: a playing video pauses, and anything else
	 * starts.
	 */
	private void togglePlayback() {
		if (mVideo.isPlaying()) {
			pausePlayback();
		} else {
			startPlayback();
		}
	}

	private void startPlayback() {
		Logger.debug(TAG, "play");
		mVideo.start();
		// Starting hides both the play overlay and the replay button.
		setPlayButtonVisible(false);
		btn_replay.setVisibility(Button.GONE);
	}

	private void pausePlayback() {
		mVideo.pause();
		setPlayButtonVisible(true);
		Logger.debug(TAG, "pause");
	}

	private void saveLastPlayPosition() {
		// getCurrentPosition is in milliseconds and is narrowed to int for seekTo.
		long pos = mVideo.getCurrentPosition();
		lastPlayPosition = (int) pos;
		Logger.debug(TAG, "rec play pos : " + pos + "/" + lastPlayPosition);
	}

	private void stopPlayback() {
		mVideo.stopPlayback();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		setPlayButtonVisible(false);
		lastPlayPosition = 0;
		btn_replay.setVisibility(Button.VISIBLE);
	}

	/**
	 * Copies the video or image into the gallery through FileUtil, with true marking video. It
	 * then asks the media scanner to index the returned path so gallery apps see it. The toast
	 * shows in both modes.
	 */
	private void saveToGallery() {
		if (isVideo) {
				String savedPath = FileUtil.saveMediaToGallery(mVideoPath, true);
				File file = new File(savedPath);
				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
				sendBroadcast(intent);

		} else {
				String savedPath = FileUtil.saveMediaToGallery(mShareImagePath, false);
				File file = new File(savedPath);
				Intent intent = new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
				sendBroadcast(intent);
		}
		Toast.makeText(ShareActivity.this,
				getString(R.string.share_hint_save_gallery), Toast.LENGTH_SHORT)
				.show();
	}

	// Lets listeners in this package start sharing to the chosen channel
	static void onShareItemSelected(ShareActivity activity, ShareTypes.ShareItem item) {
		activity.shareToChannel(item);
	}

	private void shareToChannel(final ShareTypes.ShareItem item) {
		// No connection stops the share with a toast before the image path is checked.
		if (!NetworkUtil.isNetworkAvailable(ShareActivity.this)) {
			ToastUtil.showToast(this, R.string.str_net_disconnect);
			return;
		}
		Logger.info(TAG, "mShareImagePath: " + mShareImagePath);
		// Shares the image at mShareImagePath; without one, nothing is shared.
		if (mShareImagePath == null) {
			return;
		}
		// The same path goes on both as a File and, for Weibo, as the raw string.
		dispatchShare(item, new File(mShareImagePath));
	}

	/**
	 * 分享到各社交渠道
	 * @param item
	 * @param shareImage
	 */
	private void dispatchShare(final ShareTypes.ShareItem item, File shareImage) {
		// WECHAT passes 2 and WECHAT_TIMELINE passes 1 to shareImage. QQ passes 1 and QZONE passes
		// 2 to startImageShare, with the absolute path.
		if (item.type == ShareTypes.ShareType.WEIBO) {
			WeiboShareHelper.shareImage(this, mShareImagePath);
		} else if (ShareTypes.ShareType.WECHAT == item.type) {
			WeChatShareManager.getInstance().shareImage(2, shareImage);
		} else if (ShareTypes.ShareType.WECHAT_TIMELINE == item.type) {
			WeChatShareManager.getInstance().shareImage(1, shareImage);
		} else if (ShareTypes.ShareType.QQ == item.type) {
			QQShareManager.getInstance().startImageShare(1, shareImage.getAbsolutePath());
		} else if (ShareTypes.ShareType.QZONE == item.type) {
			QQShareManager.getInstance().startImageShare(2, shareImage.getAbsolutePath());
		}
		// Logged for every item, including types that none of the branches handle.
		Analytics.onEvent(this, "EventCapturePhotoShare", item.name);
	}
}
