/*
 * Shows a preview of a just-made photo or video, lets the user copy it into the gallery, and
 * uploads it before opening a share screen. onCreate binds the views, then loadIntentExtras fills
 * the fields that showPreview, onResume, saveToGallery, startRelease and openShareActivity all
 * read, so it must run before them. Release runs from the release button through
 * checkLoginAndRelease, or from a login result through onLoginResult, into startRelease.
 * startRelease saves locally, checks the network, starts one upload guarded by releasing and arms
 * a timeout on timeoutHandler, or goes straight to the share page once shareReady is set. Weibo
 * share results come back through onNewIntent into onResponse.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.android.toolkit.widget.ZProgressHUD;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.activities.share.NewShareActivity;
import com.baidu.faceu.activities.share.ShareActivity;
import com.baidu.faceu.activities.share.ShareUploader;
import com.baidu.faceu.share.WeiboShareHelper;
import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.NetworkUtil;
import com.baidu.faceu.util.ToastUtil;
import com.baidu.faceu.widget.MyVideoView;
import com.baidu.userinfo.UserInfoManager;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.constant.WBConstants;

import java.io.File;

public class SaveAndReleaseActivity extends Activity implements View.OnClickListener, IWeiboHandler.Response {

	/**
	 * Extra keys written by openShareActivity for the video share page; the image share page
	 * instead gets the same string keys that loadIntentExtras reads.
	 */
	public static final String KEY_IS_SPRING_TEMPLATE = "Key_IsSpringTemlate";
	public static final String KEY_TEXT = "Key_Text";
	public static final String KEY_IS_AIQIYI = "Key_IsAiqiyi";
	public static final String KEY_H5_URL = "Key_h5url";
	public static final String KEY_THUMBNAIL_URL = "Key_Thumbnail_Url";

	public static final String KEY_THUMBNAIL_PATH = "Key_Thumbnail_Path";

	public static final String KEY_WEIBO_SUFFIX = "Key_Weibo_Suffix";

	static final String TAG = SaveAndReleaseActivity.class.getSimpleName();

	/**
	 * 接口请求超时时间
	 */
	public static final int TIMEOUT_MS = 30000;
	/**
	 * Static, so it is shared by every instance of this page; onCreate sets it back to false each
	 * time a new instance is created.
	 */
	public static boolean sReleasing = false;

	private Button btnReplay;
	private Button btnSaveAndRelease;

	private TextView tvSaveToGallery;

	private ImageView imageShare;

	private VideoView videoView;

	private MyVideoView myVideoView;
	private ImageView playIcon;

	private RelativeLayout layoutContent;

	/**
	 * 是否是iqiyi合作
	 */
	private boolean isAiqiyi;

	/* 春节的模板 */
	private boolean isSpringTemplate = false;
	/** 分享视频的h5url */
	String h5Url = "";
	String text = "";
	/* 摄像模式 */
	private String cameraMode;
	/* 视频时长 */
	private String recordDuration;
	/* 视频的描述 */
	private String videoDescription;
	/* 图片视频的描述 */
	private String imageDescription;
	/* 发布的素材id */
	private String imageMaterialId;
	/* 发布的素材type */
	private String imageMaterialType;
	/* 是否图片还是视频 */
	private boolean isVideo;
	/** 视频路径 */
	private String videoPath = "";
	/** 图片路径 */
	private String imagePath = "";
	/** 视频缩略图路径 */
	private String thumbnailPath = "";
	/** 原创视频的thumnailUrl */
	String thumbnailUrl = "";
	/** 微博分享要加上的后缀 */
	String weiboSuffix = "";

	/**
	 * Loading indicator created in initViews; showLoading and hideLoading change it only through
	 * runOnUiThread, so callers off the main thread still reach it on the UI thread.
	 */
	ZProgressHUD progressHud;

	private final int requestTimeout = 10000;

	public static final int REQUEST_LOGIN = 1;
	private IWeiboShareAPI weiboShareApi;
	/** 是否分享已准备好 */
	boolean shareReady = false;

	/** 接口请求超时Handler */
	Handler timeoutHandler = new SaveAndReleaseHandler(this);
	/**
	 * Posted on timeoutHandler with a TIMEOUT_MS (30000 ms) delay each time startRelease begins an
	 * upload.
	 */
	Runnable timeoutRunnable = new SaveFailureRunnable(this);

	private int releaseCount = 0;

	/**
	 * Rebuilt on every onResume for video content; stays null for images.
	 */
	private MyVideoView.VideoData videoInfo = null;

	/**
	 * Order matters: initViews must bind imageShare and myVideoView, and loadIntentExtras must set
	 * isVideo and the paths, before showPreview reads them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_and_release);
		// Sets MeipaiAPIFactory's debug flag to true on every creation of this page.
		com.meitu.meipaimv.sdk.openapi.MeipaiAPIFactory.setDebug(true);
		weiboShareApi = WeiboShareHelper.getApi();
		initViews();
		setListeners();
		loadIntentExtras(getIntent());
		showPreview(getIntent());

		MyApplication app = (MyApplication) getApplication();

		sReleasing = false;
	}

	/**
	 * 装载上个页面传来的数据
	 * 
	 * @param data
	 */
	public void loadIntentExtras(Intent data) {
		// String extras are read without a fallback, so a missing key leaves the field null rather
		// than the empty string it started with; the two booleans default to false, which selects
		// the image branch in showPreview and the later methods.
		cameraMode = data.getStringExtra("intent_video_camera_mode");
		recordDuration = data.getStringExtra("intent_video_duration");
		videoDescription = data.getStringExtra("intent_share_video_description");
		imageDescription = data.getStringExtra("intent_share_image_description");
		isVideo = data.getBooleanExtra("intent_is_video", false);
		videoPath = data.getStringExtra("intent_share_video_path");
		thumbnailPath = data.getStringExtra("intent_thumbnail_path");
		imagePath = data.getStringExtra("intent_share_imagge_path");
		imageMaterialId = data.getStringExtra("intent_share_imagge_material_id");
		imageMaterialType = data.getStringExtra("intent_share_imagge_material_type");
		isAiqiyi = data.getBooleanExtra(KEY_IS_AIQIYI, false);
		isSpringTemplate = data.getBooleanExtra(KEY_IS_SPRING_TEMPLATE, false);

		Logger.info(TAG, "mCameraMode " + cameraMode);
		Logger.info(TAG, "mIsVideo: " + isVideo);
		Logger.info(TAG, "mRecordDuration :" + recordDuration);
		Logger.info(TAG, "mVideoDescription:" + videoDescription);
		Logger.info(TAG, "mImageDescription:" + imageDescription);
		Logger.info(TAG, "mImageMaterialId:" + imageMaterialId);
		Logger.info(TAG, "mImageMaterialType:" + imageMaterialType);
		Logger.info(TAG, "mShareImagePath:" + imagePath);
		Logger.info(TAG, "mIsIQiYi:" + isAiqiyi);
		Logger.info(TAG, "mIsSpringTemlate:" + isSpringTemplate);

	}

	/**
	 * 根据是否用图片分享，获取相应控件，并显示图片或视频的预览
	 */
	private void showPreview(Intent data) {
		// 视频，图片分享的展现样式
		if (isVideo) {
			imageShare.setVisibility(View.GONE);
			// 视频
			myVideoView.setVisibility(View.VISIBLE);
		} else {
			imageShare.setVisibility(View.VISIBLE);
			// 视频
			myVideoView.setVisibility(View.GONE);
			// 图片，显示图片在预览中
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			// BitmapFactory.decodeFile returns null when imagePath is null or cannot be decoded,
			// and setImageBitmap(null) then leaves the preview empty instead of failing.
			imageShare.setImageBitmap(bitmap);
		}
	}

	/**
	 * 绑定控件、设置宽高
	 */
	private void initViews() {
		layoutContent = (RelativeLayout) findViewById(R.id.layout_content);
		imageShare = (ImageView) findViewById(R.id.image_share);
		myVideoView = (MyVideoView) findViewById(R.id.my_video);

		// The display width in pixels is used for both sides so the preview area is square; on a
		// 1080-pixel-wide screen layoutContent and imageShare both become 1080 x 1080.
		int screenWidth = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		Logger.info(TAG, "screenWidth  : " + screenWidth);
		ViewGroup.LayoutParams layoutContentParams = layoutContent.getLayoutParams();
		layoutContentParams.height = screenWidth;
		layoutContentParams.width = screenWidth;
		layoutContent.setLayoutParams(layoutContentParams);
		ViewGroup.LayoutParams imageLayoutParams = imageShare.getLayoutParams();
		imageLayoutParams.height = screenWidth;
		imageLayoutParams.width = screenWidth;
		imageShare.setLayoutParams(imageLayoutParams);

		progressHud = new ZProgressHUD(this);
		progressHud.setMessage(getString(R.string.loading));

		btnSaveAndRelease = (Button) findViewById(R.id.btn_save_and_release);
		btnSaveAndRelease.setOnClickListener(this);
		// layout_content is the same view bound to layoutContent above; in onClick its tap only
		// logs an analytics event.
		findViewById(R.id.layout_content).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.btn_download).setOnClickListener(this);
		tvSaveToGallery = (TextView) findViewById(R.id.tv_save_to_gallery);
	}

	/**
	 * 设置按钮回调
	 */
	private void setListeners() {
		// initViews registers the other buttons itself; only the gallery text is attached here, so
		// this must run after initViews has bound tvSaveToGallery.
		tvSaveToGallery.setOnClickListener(this);
	}

	private void setPlayIconVisible(boolean visible) {
		if (visible) {
			playIcon.setVisibility(View.VISIBLE);
		} else {
			playIcon.setVisibility(View.GONE);
		}
	}

	private void showLoading() {
		runOnUiThread(new ProgressShowRunnable(this));

	}

	final void hideLoading() {
		runOnUiThread(new ProgressDismissRunnable(this));
	}

	/**
	 * 是否已保存到相册
	 */
	private boolean saved = false;

	/**
	 * Copies the video or image through FileUtil.saveMediaToGallery and sends a media-scanner
	 * broadcast for the returned path so the gallery indexes it. The saved flag makes the copy
	 * happen at most once per page instance; later calls only repeat the toast when toast is true.
	 * startRelease passes false so a release saves without a toast.
	 */
	public void saveToGallery(boolean toast) {

		if (!saved) {
			if (isVideo) {
				String mediaPath = FileUtil.saveMediaToGallery(videoPath, true);
				File netfile = new File(mediaPath);
				Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(netfile));
				sendBroadcast(localIntent);

			} else {
				String mediaPath = FileUtil.saveMediaToGallery(imagePath, false);
				File netfile = new File(mediaPath);
				Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(netfile));
				sendBroadcast(localIntent);

			}
			saved = true;
			if (toast) {
				ToastUtil.showToast(this, R.string.share_hint_save_gallery);
			}
		} else {
			if (toast) {
				ToastUtil.showToast(this, R.string.share_hint_save_gallery);
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Rebuilt on each resume from the local paths, with isRemote and checkMobileData false, so
		// the player gets videoPath and thumbnailPath again whenever the page comes back.
		if (isVideo) {
			videoInfo = new MyVideoView.VideoData();
			videoInfo.checkMobileData = false;
			videoInfo.isRemote = false;
			videoInfo.videoPath = videoPath;
			videoInfo.thumbnailPath = thumbnailPath;
			myVideoView.setVideoData(videoInfo);
		}
		Analytics.onResume(this);
	}

	@Override
	protected void onPause() {
		// pauseAndSave runs before super.onPause; image pages have no player to pause.
		if (isVideo) {
			myVideoView.pauseAndSave();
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
		super.onDestroy();
		// Only video pages drive myVideoView, so the player is stopped only in that case.
		if (isVideo) {
			myVideoView.stop();
		}

	}

	/**
	 * 检查登陆、并且联网 ，再开始发布
	 */
	public void checkLoginAndRelease() {
		// startRelease runs only when ensureUserInfoCompleted() returns false; a true result ends
		// here with just the log line.
		if (!UserInfoManager.getInstance().ensureUserInfoCompleted()) {
			Logger.info(TAG, "logined and save ");
			startRelease();
		}
		Logger.info(TAG, "TEST 1 ");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_LOGIN:
			onLoginResult(data);
			break;
		default:
			break;
		}
	}

	/**
	 * 登录成功后，返回到发布页面，首先调用保存到本地，并且生成到相册，然后进行发布上传
	 * 
	 * @param data
	 */
	public void onLoginResult(Intent data) {
		// Starts the release only when the returned intent is non-null and carries extra_is_login
		// set to true; any other result does nothing.
		if (data != null && data.getBooleanExtra("extra_is_login", false)) {
			startRelease();
		}
	}

	/**
	 * 先保存到本地，然后开始上传图片或者视频
	 */
	public void startRelease() {
		// Saving comes first, before the network check, so the media reaches the gallery even when
		// the upload cannot start.
		saveToGallery(false);
		Logger.info(TAG, "test exe");
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.showToast(this, R.string.str_net_disconnect);
			return;
		}
		// releasing is set before each upload call, so further taps while it is true skip both the
		// upload and a second timeout.
		if (!releasing) {
			if (isVideo) {
				// When shareReady is already true the upload is skipped and the share page opens
				// with the current field values.
				if (!shareReady) {
					releasing = true;
					showLoading();
					timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);
					// Material selections and activity ids come from static fields on
					// MainActivity; the result goes to SaveUploadResultCallback, while the image
					// branch below uses SaveUploadStatusCallback.
					ShareUploader.uploadVideo(this, new File(videoPath), new File(thumbnailPath), cameraMode,
							recordDuration, videoDescription, "1", MainActivity.selectedMaterialMap,
							MainActivity.activityIdList, new SaveUploadResultCallback(this));
				} else {
					openShareActivity();
				}
			} else {
				Logger.info(TAG, "mShareImagePath: " + imagePath);
				File imageFile = new File(imagePath);
				if (!shareReady) {
					releasing = true;
					showLoading();
					timeoutHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);
					ShareUploader.uploadImage(this, imageFile, cameraMode, imageDescription,
							MainActivity.selectedMaterialMap, MainActivity.activityIdList,
							new SaveUploadStatusCallback(this));
				} else {
					openShareActivity();
				}
			}
		}

	}

	/**
	 * 打开分享页面
	 */
	public void openShareActivity() {
		// Video shares go to NewShareActivity with the text, h5 url, thumbnail url and Weibo
		// suffix fields, which start as empty strings and are passed as they stand.
		if (isVideo) {
			Intent intent = new Intent(SaveAndReleaseActivity.this, NewShareActivity.class);
			intent.putExtra(KEY_IS_SPRING_TEMPLATE, isSpringTemplate);
			intent.putExtra(KEY_IS_AIQIYI, isAiqiyi);
			intent.putExtra(KEY_TEXT, text);
			intent.putExtra(KEY_H5_URL, h5Url);
			intent.putExtra(KEY_THUMBNAIL_URL, thumbnailUrl);
			intent.putExtra(KEY_THUMBNAIL_PATH, thumbnailPath);
			intent.putExtra("Key_Video_Path", videoPath);
			Logger.info(TAG, "mWeibosuffix :" + weiboSuffix);
			intent.putExtra(KEY_WEIBO_SUFFIX, weiboSuffix);
			startActivity(intent);
		} else {// share the picture
			// Image shares go to ShareActivity under the same extra names loadIntentExtras reads,
			// so the values keep the keys this page received them under; String.valueOf turns a
			// null cameraMode into the text null.
			Intent intent = new Intent(SaveAndReleaseActivity.this, ShareActivity.class);
			intent.putExtra("intent_is_video", false);
			intent.putExtra("intent_share_imagge_path", imagePath);
			intent.putExtra("intent_video_camera_mode", String.valueOf(cameraMode));
			intent.putExtra("intent_share_image_description", imageDescription);
			Logger.info(TAG, "mShareMaterialID : " + imageMaterialId + ", mShareMaterialType:" + imageMaterialType);
			intent.putExtra("intent_share_imagge_material_id", imageMaterialId);
			intent.putExtra("intent_share_imagge_material_type", imageMaterialType);
			startActivity(intent);
		}

	}

	/**
	 * 页面回调
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			Analytics.onEvent(this, "EventReturnSave", "back");

			finish();
			break;
		case R.id.tv_save_to_gallery: {
			Analytics.onEvent(this, "EventProductionSave", "save");

			saveToGallery(true);
		}
			break;
		case R.id.btn_download: {
			Analytics.onEvent(this, "EventProductionSave", "save");

			saveToGallery(true);
		}
			break;
		// Tapping the preview area only records the replay event; no playback call is made here.
		case R.id.layout_content: {
			Analytics.onEvent(this, "EventPreviewSave", "replay");

		}
			break;
		// The release button is the only click path into checkLoginAndRelease.
		case R.id.btn_save_and_release:
			Analytics.onEvent(this, "EventSaveAndPublish", "release");
			checkLoginAndRelease();
			break;
		case R.id.btn_replay: {
			Analytics.onEvent(this, "EventPreviewSave", "replay");

			btnReplay.setVisibility(View.GONE);
		}
			break;
		}
	}

	/**
	 * Set to true by startRelease just before an upload call; while true, startRelease does
	 * nothing after its save and network check.
	 */
	boolean releasing = false;

	/**
	 * @see {@link Activity#onNewIntent}
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Weibo hands the share result back to this page as a new intent; handleWeiboResponse
		// parses it and calls onResponse on this object.
		super.onNewIntent(intent);
		// 接收微博客户端返回的分享结果
		weiboShareApi.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Maps the Weibo error code to a toast; codes other than OK, cancel and fail show nothing.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			ToastUtil.showToast(this, R.string.weibosdk_demo_toast_share_success);
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			ToastUtil.showToast(this, R.string.weibosdk_demo_toast_share_canceled);
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			ToastUtil.showToast(
					this,
					getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: "
							+ baseResp.errMsg);
			break;
		}
	}

}
