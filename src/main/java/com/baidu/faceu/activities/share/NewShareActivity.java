/*
 * Lets the user edit a caption and share a link with a thumbnail, or a local video, to a chosen
 * social channel. onCreate reads the launch extras into fields, creates the Meipai API, builds the
 * views and, for the spring template, opens a name dialog. Each caption edit runs from
 * ShareTextWatcher through onContentChanged to updateLongTextWarning, which highlights text beyond
 * 24 characters. onShareItemSelected gives package listeners a way into shareToChannel, which
 * blocks over-long text or no network before dispatching. Meipai responses pass through
 * handleIntent in onCreate or onNewIntent to MeipaiShareResponseHandler.
 */
package com.baidu.faceu.activities.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.R;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.NetworkUtil;
import com.baidu.faceu.util.ToastUtil;
import com.baidu.faceu.share.QQShareManager;
import com.baidu.faceu.share.WeChatShareManager;
import com.baidu.faceu.share.WeiboShareHelper;
import com.meitu.meipaimv.sdk.modelmsg.MeipaiMessage;
import com.meitu.meipaimv.sdk.modelmsg.MeipaiSendMessageRequest;
import com.meitu.meipaimv.sdk.modelmsg.MeipaiVideoObject;
import com.meitu.meipaimv.sdk.openapi.IMeipaiAPI;
import com.meitu.meipaimv.sdk.openapi.IMeipaiAPIEventHandler;
import com.meitu.meipaimv.sdk.openapi.MeipaiAPIFactory;
import com.meitu.meipaimv.sdk.openapi.MeipaiApiImpl;
import com.tencent.open.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewShareActivity extends Activity {

    private static final String TAG = NewShareActivity.class.getSimpleName();
	/**
	 * Caption limit in characters, used both to highlight overflow while typing and to refuse
	 * sharing.
	 */
	private static final int maxTextLength = 24;

	/**
	 * Extra keys read in onCreate; a launcher must use these exact names, and a missing key leaves
	 * its field null or false.
	 */
	public static final String keySpringTemplate = ("Key_IsSpringTemlate");
	public static final String keyPartnerCampaign = ("Key_IsAiqiyi");
	public static final String keyText = ("Key_Text");
	public static final String keyH5Url = ("Key_h5url");
	public static final String keyThumbnailUrl = ("Key_Thumbnail_Url");
	public static final String keyThumbnailPath = ("Key_Thumbnail_Path");
    public static final String keyWeiboSuffix = ("Key_Weibo_Suffix");
	public static final String keyVideoPath = ("Key_Video_Path");
	private boolean springTemplate = false;
	private boolean partnerCampaign = false;
	private GridView shareGrid;
	List<ShareTypes.ShareItem> shareItems = new ArrayList<ShareTypes.ShareItem>();
	private String text;
	private String h5Url;
	private String thumbnailUrl;
	private String thumbnailPath;
	private String weiboSuffix;

	/**
	 * Broadcast actions sent by MeipaiShareResponseHandler for success, failure and cancel of a
	 * Meipai share.
	 */
	public static final String actionMeipaiSuccess =("intent.action.meipai_suc");
	public static final String actionMeipaiFail =("intent.action.meipai_fail");
	public static final String actionMeipaiCancel =("intent.action.meipai_cancnel");

	private ImageView thumbnailView;
	private ImageView partnerBanner;
	private ImageView backButton;
	private TextView longTextNotify;
	/**
	 * Span reused across edits to mark the characters past the limit; it is null while the text
	 * fits.
	 */
	private ForegroundColorSpan overLimitSpan;
	EditText contentEdit;

	ForegroundColorSpan highLightSpan;

	Button springConfirmButton;
	Dialog springNameDialog;

	private MeipaiApiImpl meipaiApi;

	private IMeipaiAPIEventHandler apiEventHandler = new MeipaiShareResponseHandler(this);

	private SimpleAdapter simpleAdapter;
	/**
	 * Passed by initViews to setupShareGrid; true selects the full channel list from
	 * ShareTypes.getShareItems.
	 */
	private boolean useDefaultChannels = true;

	private String extraStringOne = "";
	private String videoPath = "";
	private String extraStringTwo = "";
	boolean hasShared = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_share);
		Bundle data = getIntent().getExtras();
		// Without extras every field keeps its initial value, so text, URLs and paths stay null
		// and videoPath stays empty.
		if(data!=null){
			springTemplate = data.getBoolean(keySpringTemplate, false);
			partnerCampaign = data.getBoolean(keyPartnerCampaign, false);
			text = data.getString(keyText, null);
			h5Url = data.getString(keyH5Url, null);
			thumbnailUrl = data.getString(keyThumbnailUrl, null);
			thumbnailPath = data.getString(keyThumbnailPath, null);
            weiboSuffix = data.getString(keyWeiboSuffix, null);
			videoPath = data.getString(keyVideoPath, null);
		}

		initMeipaiApi();

		initViews();

		if (springTemplate) {
			showSpringNameDialog();
		}
	}

	private void initViews() {
		contentEdit = (EditText) findViewById(R.id.edittext_share_content);
		longTextNotify =  (TextView) findViewById(R.id.textview_long_text_notify);
		thumbnailView = (ImageView) findViewById(R.id.imageview_thumbnail);
		shareGrid = (GridView) findViewById(R.id.grid_share);
		// The watcher is attached before setText, so setting the initial text already runs the
		// length check; the explicit call below repeats it.
		contentEdit.addTextChangedListener(new ShareTextWatcher(this));
		contentEdit.setText(text);
		updateLongTextWarning(text);

		// The thumbnail is decoded only when a path was given and the file exists; otherwise
		// nothing is set on the view.
		if (thumbnailPath != null) {
			File file = new File(thumbnailPath);
			if (file.exists()) {
				Bitmap getThumbnailBitmap = BitmapFactory.decodeFile(file.toString());
				thumbnailView.setImageBitmap(getThumbnailBitmap);
			}
		}

		setupShareGrid(useDefaultChannels);

		backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new BackClickListener(this));

		partnerBanner = (ImageView) findViewById(R.id.imageview_aqy_banner);

		// The partner banner shows only when the partner campaign flag is set; GONE frees its
		// space otherwise.
		if(partnerCampaign){
			partnerBanner.setVisibility(View.VISIBLE);
		} else {
			partnerBanner.setVisibility(View.GONE);
		}
	}

	// 春节氛围需要用户输入昵称
	private void showSpringNameDialog() {
		springNameDialog = new Dialog(this);
		// ColorDrawable(0) gives the dialog window a fully transparent background, so only the
		// layout's own drawing shows.
		springNameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		springNameDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		springNameDialog.setCancelable(true);
		springNameDialog.setContentView(R.layout.dialog_spring_name);
		springNameDialog.show();

		// The buttons and the input are looked up on the dialog after setContentView, since they
		// live in the dialog's layout, not the activity's.
		springConfirmButton = (Button) springNameDialog.findViewById(R.id.btn_input_confirm);
		springConfirmButton.setOnClickListener(new NameConfirmClickListener(this));
		Button springCancelButton = (Button) springNameDialog.findViewById(R.id.btn_input_cancel);
		springCancelButton.setOnClickListener(new NameCancelClickListener(this));

		EditText input = (EditText) springNameDialog.findViewById(R.id.edit_name_input);
		input.addTextChangedListener(new NameTextWatcher(this));
	}

	// Lets listeners in this package refresh the length warning
	static void onContentChanged(NewShareActivity activity, String text) {
		activity.updateLongTextWarning(text);
	}

	private void updateLongTextWarning(String text) {
		Log.d("named", "setText with aText");
		// Null text leaves the notice and the span as they are.
		if(text!=null){
			int len = text.length();
			// Example: 30 characters puts the span over indexes 24 to 30 and the notice reports 6
			// extra. Because the span object is reused, setting it again just moves its range.
			if (len > maxTextLength) {
				if(overLimitSpan==null){
					overLimitSpan = new ForegroundColorSpan(0xFFFF5151);
				}
				contentEdit.getText().setSpan(overLimitSpan,maxTextLength , len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				if(longTextNotify.getVisibility()!=View.VISIBLE){
					longTextNotify.setVisibility(View.VISIBLE);
				}
				longTextNotify.setText(String.format(getString(R.string.str_too_much_word), (len- maxTextLength)));
			}else{
				// At or under 24 characters the notice is hidden with INVISIBLE, which keeps its
				// space. The span is removed and dropped, so the next overflow creates a new one.
				if(longTextNotify.getVisibility()==View.VISIBLE){
					longTextNotify.setVisibility(View.INVISIBLE);
				}
				if(overLimitSpan!=null){
					contentEdit.getText().removeSpan(overLimitSpan);
					overLimitSpan=null;
				}
			}
		}
	}

	/**
	 * Create the Meipai SDK instance and hook the intent from meipai
	 */
	private void initMeipaiApi() {

		// Create this SDK instance
		String appId = "YOUR_MEIPAI_APP_KEY";
		meipaiApi = MeipaiAPIFactory.createMeipaiApi(this, appId, true);
		// Register the Meipai intent
		if (meipaiApi != null) {
			// Passes the launch intent to the SDK so a response it carries reaches
			// MeipaiShareResponseHandler.
			meipaiApi.handleIntent(getIntent(), apiEventHandler);
		}
	}

	private void setupShareGrid(boolean fullChannels) {
		shareItems = getChannels(fullChannels);
		List<Map<String,Object>> list= buildShareItems(shareItems);
		// The from keys must match those that buildShareItems puts in each map, and their order
		// pairs "image" with R.id.image and "text" with R.id.text.
		String[] from={"image","text"};
		simpleAdapter=new SimpleAdapter(this,list,R.layout.view_share_item,from,new int[] {R.id.image,R.id.text});
		shareGrid.setAdapter(simpleAdapter);
		shareGrid.setOnItemClickListener(new NewShareItemClickListener(this));
	}

	public List<ShareTypes.ShareItem> getChannels(boolean fullChannels) {
		return fullChannels ? ShareTypes.getShareItems() : ShareTypes.getShortShareItems();
	}

	public List<Map<String,Object>> buildShareItems(List<ShareTypes.ShareItem> shareItems) {
		// One map per item, in list order, so grid position i matches shareItems index i.
		List<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
		for(ShareTypes.ShareItem item : shareItems) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", item.iconRes);
			map.put("text", item.name);
			list.add(map);
		}
		return list;
	}

	// Lets listeners in this package start sharing to the chosen channel
	static void onShareItemSelected(NewShareActivity activity, ShareTypes.ShareItem item) {
		activity.shareToChannel(item);
	}

	private void shareToChannel(final ShareTypes.ShareItem item) {
		// A caption longer than 24 characters is refused with a toast naming the limit, so
		// highlighted overflow is never sent.
		if (contentEdit.getText().toString() != null &&
				contentEdit.getText().toString().length() > maxTextLength) {
			String notice = String.format(getString(R.string.str_name_content_too_long),
					maxTextLength);
			ToastUtil.makeText(this, notice, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(NewShareActivity.this)) {
			ToastUtil.showToast(this, R.string.str_net_disconnect);
			return;
		}

		// Meipai shares the local video file; every other channel shares the h5Url link with the
		// caption.
		if (item.type == ShareTypes.ShareType.MEIPAI) {
			shareVideoToMeipai(videoPath);
		}
		else
		{
			// An emptied edit field falls back to the text extra, so clearing the caption shares
			// the launch text.
			String shareContent = (Util.isEmpty(contentEdit
					.getText().toString()) ? text : contentEdit.getText().toString());
			dispatchShare(item, h5Url, shareContent, thumbnailUrl);
		}
	}


	/**
	 * 分享到各社交渠道
	 *
	 * @param item
	 * @param shareUrl
	 * @param text
	 */
	private void dispatchShare(final ShareTypes.ShareItem item, String shareUrl, String text,
	                           String thumbnailUrl) {
		// Empty text, including null, is replaced by a fixed default caption.
		if (TextUtils.isEmpty(text)) {
			text = "来自【示例相机】的分享";
		}
		// Weibo captions get extra tags. A given weiboSuffix replaces both campaign hashtags;
		// otherwise the partner and spring tags are each added when their flag is set. A fixed
		// mention is always appended last. Example: "Hi" with no suffix and both flags becomes "Hi
		// #partner# #spring#" from the string resources, followed by the mention.
		if (item.type == ShareTypes.ShareType.WEIBO) {
			if (weiboSuffix != null) {
				text = text + weiboSuffix;
			} else {
				if (partnerCampaign) {
					text = text + " #" + getString(R.string.str_aqy_weibo_suffix) + "#";
				}
				if (springTemplate) {
					text = text + " #" + getString(R.string.str_chunjie_weibo_suffix) + "#";
				}
			}

			text = text + " @示例相机";
		}
		// Each channel gets shareUrl, the final text and the thumbnailPath field. The manager's
		// first argument is 1 for WECHAT_TIMELINE and QQ, and 2 for WECHAT and QZONE.
		if (item.type == ShareTypes.ShareType.WEIBO) {
			WeiboShareHelper.shareTextAndVideo(this, shareUrl, text, thumbnailPath);
		}
		else if (ShareTypes.ShareType.WECHAT_TIMELINE == item.type) {
			WeChatShareManager.getInstance().shareWebpage(1,shareUrl, text, thumbnailPath);
		}
		else if (ShareTypes.ShareType.WECHAT == item.type) {
			WeChatShareManager.getInstance().shareWebpage(2,shareUrl, text, thumbnailPath);
		}
		else if (ShareTypes.ShareType.QQ == item.type) {
			QQShareManager.getInstance().startLinkShare(1, shareUrl, text, thumbnailPath);
		}
		else if (ShareTypes.ShareType.QZONE == item.type) {
			QQShareManager.getInstance().startLinkShare(2,shareUrl, text, thumbnailPath);
		}
		// The event is logged for every item that reaches here, even one whose type no branch
		// above handles.
		Analytics.onEvent(this, "EventCaptureVideoShare", item.name);
	}

	private void shareVideoToMeipai(String friendVideoPath) {

		// Check the SDK installtion
		boolean appSupported = meipaiApi.isMeipaiAppSupportAPI();
		// Stops with a toast when the installed Meipai app does not support the API.
		if (!appSupported) {
			ToastUtil.showToast(this, R.string.hint_meipai_not_install);
			return;
		}

		// Build request
		MeipaiMessage msg = new MeipaiMessage();

		// Using the video path
		MeipaiVideoObject video = new MeipaiVideoObject();
		video.videoPath = friendVideoPath;

		msg.setMediaObject(video);
		MeipaiSendMessageRequest request = new MeipaiSendMessageRequest();
		request.setMessage(msg);
		// The current time in milliseconds serves as the request's transaction id.
		request.setTransaction(String.valueOf(System.currentTimeMillis()));
		request.setScene(0);

		// A separate API instance sends the request, with ShareErrorCallback attached before
		// sendRequest so errors while sending reach it.
		IMeipaiAPI api = MeipaiAPIFactory.createMeipaiApi(this, "YOUR_MEIPAI_APP_KEY");
		api.setIErrorCallbackInterface(new ShareErrorCallback(this));
		api.sendRequest(this, request);
	}

	@Override
	protected void onNewIntent(Intent intent) {

		// Handle new intent
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new intent, and handleIntent lets a Meipai response
		// delivered to the running activity reach apiEventHandler.
		setIntent(intent);
		Logger.debug(TAG, "onNewIntent:~~~~~ ");
		if (meipaiApi != null) {
			meipaiApi.handleIntent(intent, apiEventHandler);
		}
	}

}
