/*
 * Builds a bottom-anchored share sheet over the host activity and routes the chosen channel to the
 * matching share helper. Callers must call build before show: build inflates the layout and
 * creates the dialog, and show then fills the grid with share channels and displays it. A tap on a
 * grid item reaches shareChannel through ShareItemClickListener, which sends a video as a web page
 * link to its H5 url and a photo as a local image file taken from the image loader's disk cache.
 */
package com.baidu.faceu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.R;
import com.baidu.faceu.activities.share.ShareTypes;
import com.baidu.faceu.share.QQShareManager;
import com.baidu.faceu.share.WeChatShareManager;
import com.baidu.faceu.share.WeiboShareHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDialog {
	
	/**
	 *	分享dialog的宿主
	 */
	private Activity activity;
	/**
	 *	用于绘制grid
	 */
	private Dialog dialog;
	/**
	 *	分享的目标
	 */
	private String h5Url, thumbUrl, title, photoUrl;
    /**
     * Assigned in build and used by bindGrid, so calling show before build fails on a null grid.
     */
    private GridView gridView;
    /**
     * Default display of the activity's window manager, read in build to size the sheet.
     */
    private Display display;
    /**
     * Chooses between the web page path and the image path in shareChannel.
     */
    private boolean isVideoShare;

    /**
     * 构造
     * @param context
     * 宿主Activity
     * @param isVideo
     * 标记当前分享的对象类型。为true时表示是视频，为false时表示是图片
     * @param h5url
     * 视频在H5播放页的url
     * @param title
     * 视频的标题
     * @param thumbUrl
     * 视频的预览图
     * @param photoUrl
     * 照片的url
     */
    public ShareDialog(Activity context,boolean isVideo,String h5url,String title,String thumbUrl,String photoUrl) {
        this.activity = context;
        WindowManager windowManager = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        this.display = windowManager.getDefaultDisplay();
        
        this.isVideoShare = isVideo;
        this.h5Url = h5url;
        this.title = title;
        this.thumbUrl = thumbUrl;
        this.photoUrl = photoUrl;
        // 图片分享实际使用预览图的url
        this.photoUrl = thumbUrl;
    }

	/**
	 * 
	 * 创建对话框视图并返回自身
	 * 
	 * @return 当前实例
	 */
	public ShareDialog build() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.view_alertdialog_share, null);

        // A minimum width equal to the display width makes the sheet span the whole screen.
        view.setMinimumWidth(display.getWidth());

        gridView = (GridView) view.findViewById(R.id.fragment_my_work_show_video_share);

        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        // Gravity left and bottom with zero offsets pins the window to the lower-left corner, so
        // with full width it lies along the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;

    }
	
	private void bindGrid() {

        // These keys must match the map keys written by toAdapterMaps; from[i] binds to to[i], so
        // image fills R.id.image and text fills R.id.text.
        String title = "text";
        String icon = "image";

        String[] from = {icon, title};

        int[] to = {R.id.image, R.id.text};

        // The same list goes to the click listener, so a grid position indexes straight into it.
        List<ShareTypes.ShareItem> shareItems = loadShareChannels(true);

        SimpleAdapter listItemAdapter = new SimpleAdapter(activity, toAdapterMaps(shareItems),
                R.layout.view_share_item, from, to);

        gridView.setAdapter(listItemAdapter);

        gridView.setOnItemClickListener(new ShareItemClickListener(this, shareItems));

    }
	
	/**
	 * 填充分享渠道并显示对话框
	 */
	public void show() {
		bindGrid();
		dialog.show();
	}
	
	private List<ShareTypes.ShareItem> loadShareChannels(boolean full) {
        List<ShareTypes.ShareItem> itemList = null;
        if (full) {
            itemList = ShareTypes.getShareItems();
            // In full mode the last entry of the list returned by getShareItems is removed; an
            // empty list would throw here.
            itemList.remove(itemList.size() - 1);
        } else {
            itemList = ShareTypes.getShortShareItems();
        }
        return itemList;
    }

    /**
     * Turns each share item into one adapter row: its icon resource under image and its name under
     * text, in list order.
     */
    private List<Map<String, Object>> toAdapterMaps(List<ShareTypes.ShareItem> items) {
        List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();

        for (ShareTypes.ShareItem item : items) {
            Map<String, Object> itemMap = new HashMap<String, Object>();
            itemMap.put("image", item.iconRes);
            itemMap.put("text", item.name);
            resultList.add(itemMap);
        }

        return resultList;
    }

	void shareChannel(ShareTypes.ShareItem item) {
		
		// The event is logged with the channel type before any sharing, so it is recorded even
		// when the video branch then sends nothing.
		Analytics.onEvent(activity, "EventShareHotProduction", item.type.name());
		if (isVideoShare) {
			// A MEIPAI item on a video share sends nothing; every other channel shares the H5
			// link.
			if (item.type != ShareTypes.ShareType.MEIPAI) {
				shareWebPage(item, h5Url, title, thumbUrl);
			}

		} else {
			shareImage(item, photoUrl);
		}
	}

	private void shareWebPage(ShareTypes.ShareItem item, String h5url,
			String title, String thumbUrl) {

		// A null or empty title becomes a fixed default text; otherwise the app name is appended
		// after a space and an at sign.
		if (TextUtils.isEmpty(title)) {
			title = "来自【脸优】的分享";
		} else {
			title = title + " @" + "脸优";
		}
		// The thumbnail is looked up by url in the image loader's disk cache, and its local file
		// path, not the url, goes to every channel.
		File thumbUrlFile = ImageLoader.getInstance().getDiscCache()
				.get(thumbUrl);
		String thumburl = thumbUrlFile.getPath();

		Log.d("", "--------------------------------->>>>h5url:" + h5url);
		Log.d("", "--------------------------------->>>>thumburl:" + thumbUrl);
		// The WeChat and QQ managers take a numeric first argument: 1 for WECHAT_TIMELINE and QQ,
		// 2 for WECHAT and QZONE; any other type shares nothing but is still logged below.
		if (item.type == ShareTypes.ShareType.WEIBO) {
			WeiboShareHelper.shareTextAndVideo(activity, h5url, title, thumburl);
		} else if (ShareTypes.ShareType.WECHAT_TIMELINE == item.type) {
			WeChatShareManager.getInstance().shareWebpage(
					1, h5url, title, thumburl);

		} else if (ShareTypes.ShareType.WECHAT == item.type) {
			WeChatShareManager.getInstance().shareWebpage(
					2, h5url, title, thumburl);

		} else if (ShareTypes.ShareType.QQ == item.type) {
			QQShareManager.getInstance().startLinkShare(1,
					h5url, title, thumburl);
		} else if (ShareTypes.ShareType.QZONE == item.type) {
			QQShareManager.getInstance().startLinkShare(
					2, h5url, title, thumburl);
		}
		Analytics.onEvent(activity, "EventCaptureVideoShare", item.name);
	}

	private void shareImage(ShareTypes.ShareItem item, String photoUrl) {
		// As in shareWebPage, the photo is resolved to its disk-cached file; WeChat receives a
		// File, while Weibo and QQ receive the path string.
		File photoFile = ImageLoader.getInstance().getDiscCache().get(photoUrl);
		String mPhotoUrl = photoFile.getPath();
		
		// The numeric first arguments follow shareWebPage: 2 for WECHAT and QZONE, 1 for
		// WECHAT_TIMELINE and QQ.
		if (item.type == ShareTypes.ShareType.WEIBO) {
			WeiboShareHelper.shareImage(activity, mPhotoUrl);
		} else if (ShareTypes.ShareType.WECHAT == item.type) {
			WeChatShareManager.getInstance().shareImage(
					2, new File(mPhotoUrl));

		} else if (ShareTypes.ShareType.WECHAT_TIMELINE == item.type) {
			WeChatShareManager.getInstance().shareImage(
					1, new File(mPhotoUrl));

		} else if (ShareTypes.ShareType.QQ == item.type) {
			QQShareManager.getInstance().startImageShare(1,
					mPhotoUrl);
		} else if (ShareTypes.ShareType.QZONE == item.type) {
			QQShareManager.getInstance().startImageShare(
					2, mPhotoUrl);
		}
		Analytics.onEvent(activity, "EventCapturePhotoShare", item.name);
	}
}
