/*
 * Shows a horizontal strip of material thumbnails plus an add button, and keeps each row's
 * highlight in step with the selectState flag on the shared MaterialData list. The adapter
 * reserves position 0 as an invisible spacer, so adapter position p shows list index p-1. getView
 * tags each row with "type_id" so selectMaterial can find it later. When a bound row has a pts URL
 * but no feature points, getView starts a download, and its callback posts to a handler on a
 * shared background thread that clears the row's downloading flag once the file exists.
 */
package com.baidu.faceu.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.config.BceKeys;
import com.baidu.faceu.dao.model.MaterialData;
import com.baidu.faceu.data.image.ImageDisplayOptions;
import com.baidu.faceu.request.base.UrlConfig;
import com.baidu.faceu.util.DensityUtil;
import com.baidu.faceu.util.FileImageLoader;
import com.baidu.faceu.util.ImageDownloader;
import com.baidu.faceu.util.LogUtil;
import com.baidubce.auth.BceV1Signer;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.auth.SignOptions;
import com.baidubce.http.HttpMethodName;
import com.baidubce.internal.InternalRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.List;

/**
 * 素材列表自定义控件
 */
public class MaterialListView extends RelativeLayout {

	static final String TAG = MaterialListView.class.getSimpleName();
	private Context context;
	// 素材列表
	HorizontalListView materialList;

	// 新增的 按钮
	private ImageView addButton;
	/**
	 * Remembered so showAddButton restores the state chosen by setAddViewClickable instead of
	 * always making the button clickable again.
	 */
	private boolean addViewClickable = true;
	private MaterialAdapter adapter;
	private FaceView faceView;
	private MaterialHandler handler;

	// 素材的数据列表
	private List<MaterialData> materialDataList;

	/**
	 * Converted from 60dp once, at class load, using the application context rather than this
	 * view's context.
	 */
	private final static int THUMB_SIZE = DensityUtil.dip2px(MyApplication.getContext(), 60);
	private final static int PREVIEW_SIZE = DensityUtil.dip2px(MyApplication.getContext(), 60);
	/**
	 * Static, so every MaterialListView shares one background thread; only the first initHandler
	 * call creates and starts it.
	 */
	private static HandlerThread handlerThread;

	private static final int MSG_PTS_RETRY = 3;
	/**
	 * Modes travel in arg2 while message codes are compared against message.what, so MODE_COMPRESS
	 * and MSG_SHOW_MATERIAL sharing the value 2 do not clash.
	 */
	private static final int MODE_FROM_FILE = 1;
	private static final int MODE_COMPRESS = 2;
	private static final int MSG_SHOW_MATERIAL = 2;
	private static final int MSG_PTS_DOWNLOADED = 3;

	public interface OnMaterialItemClickListener {
		/**
		 * @param view 点击 的view
		 * @param position 位置
		 * @param id 素材属性
		 * */
		void onItemClick(View view, int position, long id);
	}

	public interface OnMaterialItemLongClickListener {
		/**
		 * @param view 点击 的view
		 * @param position 位置
		 * @param id 素材属性
		 * */
		void onItemLongClick(View view, int position, long id);
	}

	public interface OnDeleteMaterialClickListener {
		/**
		 * @param position 位置
		 * 
		 * */
		void onDeleteClick(int position);
	}

	public interface OnAddMaterialClickListener {

		void onAddClick(View view);
	}

	/**
	 * Package-private, and initListeners hands this view to each click handler object it creates.
	 */
	OnMaterialItemClickListener itemClickListener;
	OnMaterialItemLongClickListener itemLongClickListener;
	OnDeleteMaterialClickListener deleteListener;
	OnAddMaterialClickListener addListener;
	/**
	 * Read by getView only, so a change shows on screen after refreshAdapter rebinds the rows.
	 */
	boolean needDeleteMaterial = false;

	public MaterialListView(Context context) {
		super(context);
		this.context = context;
		LogUtil.d(TAG, "MaterialListView");
		// initViews must run before initListeners, which dereferences addButton and materialList,
		// both assigned in initViews.
		initHandler();
		initViews();
		initListeners();
	}

	public MaterialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LogUtil.d(TAG, "MaterialListView  with attrs");
		initHandler();
		initViews();
		initListeners();
	}

	/**
	 * Each instance gets its own MaterialHandler, but all of them share the one looper, so
	 * messages from several strips are handled one at a time in the order they were posted.
	 */
	public void initHandler() {
		if (handlerThread == null) {
			handlerThread = new HandlerThread("mainctivity_data_thread");
			handlerThread.start();
		}
		// getLooper blocks until the started thread has prepared its looper, so the handler is
		// never built on a null looper.
		handler = new MaterialHandler(handlerThread.getLooper());
	}

	public void initViews() {

		// Inflated with a null root and then added as a child, so the root's XML layout_
		// parameters are not applied and addView uses default parameters.
		View layoutView = View.inflate(context, R.layout.view_material_listview, null);
		materialList = (HorizontalListView) layoutView.findViewById(R.id.hlv_material);
		addButton = (ImageView) layoutView.findViewById(R.id.iv_add_pic);
		// The adapter reads materialDataList directly, with no null check in getCount, so
		// setMaterialData should be called before the strip is laid out.
		adapter = new MaterialAdapter();
		materialList.setAdapter(adapter);
		addView(layoutView);
	}

	public void setOnMaterialItemClickListener(OnMaterialItemClickListener onMaterialItemClickListener) {
		this.itemClickListener = onMaterialItemClickListener;
	}

	public void setOnMaterialItemLongClickListener(OnMaterialItemLongClickListener listener) {
		this.itemLongClickListener = listener;
	}

	public void setOnDeleteMaterialClickListener(OnDeleteMaterialClickListener listener) {
		this.deleteListener = listener;
	}

	public void setOnAddMaterialClickListener(OnAddMaterialClickListener listener) {
		this.addListener = listener;
	}

	/**
	 * 添加 add 按钮事件 以及 listView的点击事件
	 * 
	 * */
	public void initListeners() {

		LogUtil.d(TAG, "setListener");
		addButton.setOnClickListener(new AddClickListener(this));
		// 素材列表item点击事件
		materialList.setOnItemClickListener(new ItemClickListener(this));

		materialList.setOnItemLongClickListener(new ItemLongClickListener(this));

	}

	/**
	 * Sets the remembered list index without touching any selectState flag or view, so the caller
	 * must keep it consistent with the flags; -1 means nothing is selected.
	 */
	public void setLastSelectedPosition(int position) {
		this.lastSelectedPosition = position;
	}

	public void setSelection(int position) {
		materialList.setSelection(position);
		materialList.scrollToPosition(position);
	}

	/**
	 * 设置 是否需要删除tag
	 * 
	 * @param isNeed
	 * */
	public void setIsNeedDeleteMaterial(boolean isNeed) {
		this.needDeleteMaterial = isNeed;
	}

	public boolean getIsNeedDeleteMaterial() {
		return this.needDeleteMaterial;
	}

	/**
	 * Also turns off clickability so the hidden button cannot take clicks; showAddButton turns it
	 * back on only if addViewClickable is still true.
	 */
	public void hideAddButton() {
		addButton.setVisibility(View.GONE);
		addButton.setClickable(false);
	}

	public void showAddButton() {
		addButton.setVisibility(View.VISIBLE);
		addButton.setClickable(addViewClickable);
	}

	public void setAddViewClickable(boolean clickAble) {
		addViewClickable = clickAble;
		// Swaps between the normal and the greyed-out drawable so the enabled state is visible as
		// well as enforced.
		if (clickAble) {
			addButton.setImageResource(R.drawable.btn_add);
			addButton.setClickable(true);
			LogUtil.d(TAG, "click true");
		} else {
			addButton.setImageResource(R.drawable.icon_add_not_click);
			addButton.setClickable(false);
			LogUtil.d(TAG, "click false");
		}
	}

	/**
	 * Holds a list index (not an adapter position) of the highlighted material, or -1 when none is
	 * highlighted.
	 */
	private int lastSelectedPosition = -1;
	private boolean selectionEnabled = false;

	/**
	 * 点击选择当前标亮的的素材
	 * 
	 * @param position
	 *            按钮的位置
	 * */
	public void selectMaterial(int position) {
		// Works as a toggle on list indices: with last=2, selecting 5 sets item 5 to state 1, item
		// 2 to state 0 and last to 5; selecting 5 again sets it back to 0 and last to -1.
		long start = Calendar.getInstance().getTimeInMillis();
		// 如果该位置没有选中
		if (position != lastSelectedPosition) {

			// 设置选择状态为1
			materialDataList.get(position).selectState = 1;

			LogUtil.i("sel", "chang face  and set select 1 and position " + position);
			// 设置边框
			// 找到当前选择的位置的view
			String tag = materialDataList.get(position).type + "_" + materialDataList.get(position).id;
			// Rows scrolled off screen have no view, so only the flag changes here; getView
			// applies that flag when the row is bound again.
			View itemView = materialList.findViewWithTag(tag);
			if (itemView != null) {
				LogUtil.d(TAG, "iconView not null  ,  posotion is : " + position);
				View iconView = itemView.findViewById(R.id.iv_selected);
				if (iconView != null) {
					if (iconView instanceof ImageView) {
						iconView.setVisibility(View.VISIBLE);
					}
				}
				View iconTransLucent = itemView.findViewById(R.id.civ_translucent);
				if (iconTransLucent != null) {
					if (iconTransLucent instanceof ImageView) {
						iconTransLucent.setVisibility(View.INVISIBLE);
					}
				}

				CircleImageView civ_material = (CircleImageView) itemView.findViewById(R.id.civ_material);

				if (civ_material != null) {
					// 更换颜色
					civ_material.setBorderColor(getResources().getColor(R.color.color_faceu_theme_yellow));
					civ_material.setBorderWidth(DensityUtil.dip2px(this.context, 2));
				}

			} else {
				LogUtil.d(TAG, "iconView  null  ,  posotion is : " + position);
			}
			// 判断时候已经有选中的素材 有 则把选中状态改为0 没有则 选中该素材

			if (-1 != lastSelectedPosition && lastSelectedPosition > -1) {
				// 更改mLast.... 中的状态 设置选择状态为0
				materialDataList.get(lastSelectedPosition).selectState = 0;
				LogUtil.i("sel", "chang face 0 and set mLastSelectPosition select 0 mLastSelectPosition " + lastSelectedPosition);
				String tagLast = materialDataList.get(lastSelectedPosition).type + "_"

				+ materialDataList.get(lastSelectedPosition).id;
				View itemViewLast = materialList.findViewWithTag(tagLast);
				if (itemViewLast != null) {
					View iconView = itemViewLast.findViewById(R.id.iv_selected);
					if (iconView != null) {
						if (iconView instanceof ImageView) {
							iconView.setVisibility(View.INVISIBLE);
						}
					}
					View iconTransLucent = itemViewLast.findViewById(R.id.civ_translucent);
					if (iconTransLucent != null) {
						if (iconTransLucent instanceof ImageView) {
							iconTransLucent.setVisibility(View.VISIBLE);
						}
					}
					CircleImageView civ_material = (CircleImageView) itemViewLast.findViewById(R.id.civ_material);

					if (civ_material != null) {
						// 更换颜色
						civ_material.setBorderColor(getResources().getColor(R.color.color_faceu_white));
						civ_material.setBorderWidth(DensityUtil.dip2px(this.context, 1));
					}

				}

			}

			// 设置最后一次 选中位置
			lastSelectedPosition = position;
		} else {
			lastSelectedPosition = -1;
			// 当前 mlastselect = position
			// 置为未选中状态
			materialDataList.get(position).selectState = 0;
			LogUtil.i("sel", "set select as 0 when mLaostSelect == position " + position);
			String tagLast = materialDataList.get(position).type + "_" + materialDataList.get(position).id;
			View itemViewLast = materialList.findViewWithTag(tagLast);
			if (itemViewLast != null) {
				View iconView = itemViewLast.findViewById(R.id.iv_selected);
				if (iconView != null) {
					if (iconView instanceof ImageView) {
						iconView.setVisibility(View.INVISIBLE);
					}
				}
				View iconTransLucent = itemViewLast.findViewById(R.id.civ_translucent);
				if (iconTransLucent != null) {
					if (iconTransLucent instanceof ImageView) {
						iconTransLucent.setVisibility(View.VISIBLE);
					}
				}
				CircleImageView civ_material = (CircleImageView) itemViewLast.findViewById(R.id.civ_material);

				if (civ_material != null) {
					// 更换颜色
					civ_material.setBorderColor(getResources().getColor(R.color.color_faceu_white));
					civ_material.setBorderWidth(DensityUtil.dip2px(this.context, 1));
				}
			}

		}
		// Wall-clock time spent updating the row views, logged for tuning.
		long end = Calendar.getInstance().getTimeInMillis();
		LogUtil.d(TAG, "change view  time : " + (end - start));

	}

	/**
	 * 设置素材列表的数据
	 * 
	 * @param materialDataList
	 *            数据列表
	 * */
	public void setMaterialData(List<MaterialData> materialDataList) {
		// Keeps the caller's list reference; the adapter and the handlers all read and change
		// flags on its elements. It does not redraw, so refreshAdapter must follow.
		this.materialDataList = materialDataList;
	}

	/**
	 * 通知适配器数据更新了
	 * */
	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 素材列表的adapter
	 */
	public class MaterialAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			LogUtil.d(TAG, "mMaterialDataList size : " + materialDataList.size());
			// One extra row for the spacer at position 0: with 3 materials the count is 4, and
			// positions 1 to 3 show indices 0 to 2.
			return materialDataList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return materialDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		/**
		 * 设置素材 的显示
		 * */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LogUtil.i(TAG, "getView called with positon " + position);
			// Recycles the supplied row when there is one, inflating a new one only when none is
			// available.
			if (convertView == null) {
				LogUtil.i(TAG, "inflate a new view with position" + position);
				convertView = LayoutInflater.from(context).inflate(R.layout.view_face_material, null);
			}

			if (position > 0) {
				// Same "type_id" format that selectMaterial builds, so it can find this row by
				// findViewWithTag.
				String id = materialDataList.get(position - 1).type + "_" + materialDataList.get(position - 1).id;
				LogUtil.d(TAG, "view tag is : " + id);
				convertView.setTag(id);
			}

			if (position == 0) {
				// 第一个不显示
				convertView.setVisibility(View.INVISIBLE);
			} else {
				LogUtil.i(TAG, "set view visible status");
				CircleImageView civ_material = (CircleImageView) convertView.findViewById(R.id.civ_material);
				// Resets to the placeholder before the asynchronous load, so a recycled row does
				// not show the previous material while the new image loads.
				civ_material.setImageResource(R.drawable.icon_empty);
				ImageView iv_filter = (ImageView) convertView.findViewById(R.id.iv_selected);
				ImageView iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				CircleImageView translucentView = (CircleImageView) convertView.findViewById(R.id.civ_translucent);

				convertView.setVisibility(View.VISIBLE);
				// 选择 状态 ，如果某个素材选中 则隐藏半透明遮罩 并显示图标， 未被选中则显示半透明遮罩效果，图标不显示

				// 设置 item 是否选中标志
				if (1 == position) {
					LogUtil.i("sel", "the selection is " + materialDataList.get(position - 1).selectState);
				}

				// Only the value 1 counts as selected; any other value draws the unselected look.
				if (materialDataList.get(position - 1).selectState == 1) {

					// 将 素材item 更改为选中状态 标亮 显示当前 item 的 选中标志图标

					LogUtil.i("sel", String.format("set pos %d as selected", position - 1));

					iv_filter.setVisibility(View.VISIBLE);
					translucentView.setVisibility(View.INVISIBLE);

					// 更换颜色
					civ_material.setBorderColor(getResources().getColor(R.color.color_faceu_theme_yellow));
					civ_material.setBorderWidth(DensityUtil.dip2px(context, 2));
				} else {
					// 将 素材item 更改为为选中状态 半透明遮罩显示 ，隐藏当前 item 的 选中标志图标
					LogUtil.i("sel", String.format("set pos %d as not selected", position - 1));

					iv_filter.setVisibility(View.INVISIBLE);
					translucentView.setVisibility(View.VISIBLE);

					// 更换颜色
					civ_material.setBorderColor(getResources().getColor(R.color.color_faceu_white));
					civ_material.setBorderWidth(DensityUtil.dip2px(context, 1));

				}

				// 如果 需要delete
				if (MaterialListView.this.needDeleteMaterial) {
					LogUtil.d(TAG, " item material  : " + materialDataList.get(position - 1).toString());
					LogUtil.d(TAG, " item material type : " + materialDataList.get(position - 1).type);

					// In delete mode only type 0 materials get a visible delete badge; every other
					// type keeps it hidden.
					if (materialDataList.get(position - 1).type == 0) {
						// 开启删除的开关
						((ImageView)convertView.findViewById(R.id.iv_delete)).setVisibility(View.VISIBLE);
					} else {
						((ImageView)convertView.findViewById(R.id.iv_delete)).setVisibility(View.INVISIBLE);
					}
				} else {
					// 关闭 删除的开关
					((ImageView)convertView.findViewById(R.id.iv_delete)).setVisibility(View.INVISIBLE);
				}
				if (null != materialDataList && materialDataList.size() > 0) {
					// 有 pts 地址但还没有特征点且未在下载时 下载 pts 文件
					if (materialDataList.get(position - 1).ptsUrl != null && materialDataList.get(position - 1).ptsUrl.length() > 0 && (materialDataList.get(position - 1).featurePoint == null || materialDataList.get(position - 1).featurePoint.trim().length() <= 0)

					&& materialDataList.get(position - 1).ptsDownloading != 1) {

						// Marked as downloading before the request starts so rebinding the same
						// row while it is in flight does not start a second download; the
						// callbacks clear it.
						materialDataList.get(position - 1).ptsDownloading = 1;
						LogUtil.d(TAG, "download pts in listview:    feature point : " + materialDataList.get(position - 1).featurePoint + " , position is :" + (position - 1));

						// The list index (position - 1) is passed as the identifier so the
						// callbacks can index materialDataList directly.
						ImageDownloader.download(materialDataList.get(position - 1).ptsUrl, materialDataList.get(position - 1).id, position - 1, new PtsDownloadCallback());

					}

					// 展示小图
					String m_press_url = UrlConfig.getSmallMaterialFromUrl(materialDataList.get(position - 1).materialUrl);

					LogUtil.d(TAG, "small url : " + m_press_url);
					ImageLoader.getInstance().displayImage(m_press_url, civ_material, ImageDisplayOptions.SMALL_MATERIAL_OPTIONS);
				}
				// A new listener is created on each bind and given the adapter position, not the
				// list index.
				iv_delete.setOnClickListener(new DeleteClickListener(this, position));

			}
			return convertView;
		}
	}

	/*
	 * 
	 * 图像下载回调
	 */
	private class PicDownloadCallback implements ImageDownloader.DownloadCallback {
		/**
		 * Clears the downloading flag, stores the downloaded path and asks the background handler
		 * to show the material in compress mode.
		 */
		@Override
		public void onSuccess(String id, String materialId, String picPath, int position) {

			materialDataList.get(position).picDownloading = 0;

			LogUtil.i(TAG, "download in the listView position : " + position + " id:" + id + " picPath " + picPath);

			// 保存小图路径
			materialDataList.get(position).picPath = picPath;
			LogUtil.d(TAG, "download pic path is : " + picPath);
			Message msg = handler.obtainMessage(MSG_SHOW_MATERIAL, position, MODE_COMPRESS);
			handler.sendMessage(msg);

		}

		@Override
		public void onFailure(int statusCode, String error, int identifier) {
			// The identifier is the list index; clearing the flag lets a later request for the
			// same material start again.
			LogUtil.i(TAG, "onFail with " + error + " , mMaterialDataList size : " + materialDataList.size());
			materialDataList.get(identifier).picDownloading = 0;
		}

		@Override
		public void onProgress(String id, int identifier) {

		}
	}

	/**
	 * Runs on the shared background looper, so its list reads happen off the UI thread, and view
	 * work is sent back through runOnUiThread.
	 */
	class MaterialHandler extends Handler {

		public MaterialHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {

			case MSG_SHOW_MATERIAL:
				// arg1 carries the list index and arg2 carries one of the MODE_ constants.
				int position = message.arg1;
				int mode = message.arg2;
				String tag = materialDataList.get(position).type + "_" + materialDataList.get(position).id;

				// 根据 mode 判断 从本地文件加载小图 或者 压缩模式
				if (MODE_FROM_FILE == mode) {
					LogUtil.d(TAG, "SHOW_MATERIAL_FROM_FILE_MODE_" + "smallMaterialPath" + materialDataList.get(position).smallMaterialPath);
					// File mode loads the small material image from the local path stored on the
					// material.
					FileImageLoader.getInstance().load(materialDataList.get(position).smallMaterialPath);

				} else if (MODE_COMPRESS == mode) {
					LogUtil.d(TAG, "SHOW_MATERIAL_COMPRESS_MODE_" + materialDataList.get(position).smallMaterialPath);
					String compressedMaterialPath = materialDataList.get(position).picPath;
					String oldMaterialPath = materialDataList.get(position).materialUrl;
				}
				// smallMaterialPath is the path handed to ShowMaterialTask in both modes.
				String filePath = materialDataList.get(position).smallMaterialPath;

				LogUtil.d(TAG, "the_path_from_old" + filePath);

				// 回到主线程显示素材
				((Activity) context).runOnUiThread(new ShowMaterialTask(this, tag, filePath));

				break;
			case MSG_PTS_DOWNLOADED:
				// arg1 is the list index and obj is the local path of the downloaded pts file.
				int pos = message.arg1;

				String ptsPath = (String) message.obj;

				File ptsFile = new File(ptsPath);

				// The flag is cleared only when the file is on disk; if it is missing,
				// ptsDownloading stays 1 and getView will not request that file again.
				if (ptsFile.exists()) {

					LogUtil.d(TAG, "MyPtsDownloadCallback onSuccess run in : " + Thread.currentThread().getName());

					String id = materialDataList.get(pos).id;

					String ptsUrl = materialDataList.get(pos).ptsUrl;

					LogUtil.d(TAG, "download pts success in listview , id is : " + id + " , position is : " + pos);

					materialDataList.get(pos).ptsDownloading = 0;
				}

				if (ptsFile.exists()) {

					LogUtil.d(TAG, "MyPtsDownloadCallback onSuccess run in : " + Thread.currentThread().getName());

					String id = materialDataList.get(pos).id;

					String ptsUrl = materialDataList.get(pos).ptsUrl;

					LogUtil.d(TAG, "download pts success in listview , id is : " + id + " , position is : " + pos);

					materialDataList.get(pos).ptsDownloading = 0;
				}

				break;
			}
		}

	}

	/**
	 * pts文件下载后的处理
	 * */
	private class PtsDownloadCallback implements ImageDownloader.DownloadCallback {

		/**
		 * Does no work on the calling thread; it forwards the index and path to the background
		 * handler as MSG_PTS_DOWNLOADED, whose branch reads arg1 and obj but not arg2.
		 */
		@Override
		public void onSuccess(String id, String materialId, String path, int pos) {
			// 发送msg
			Message msg = handler.obtainMessage(MSG_PTS_DOWNLOADED, pos, MODE_FROM_FILE, path);
			handler.sendMessage(msg);
		}

		@Override
		public void onFailure(int statusCode, String error, int identifier) {

			LogUtil.d(TAG, "download pts failure in listview , error message is : " + error);
			// Clearing the flag lets the next bind of that row start the pts download again.
			materialDataList.get(identifier).ptsDownloading = 0;
		}

		@Override
		public void onProgress(String id, int identifier) {

		}
	}

	public void setFaceView(FaceView faceView) {
		this.faceView = faceView;
	}

	/***
	 * 
	 * 对素材图片地址进行签名并打印结果
	 */
	public void signMaterialUrl(String url) {

		// Builds a GET request for the given address, signs it with the configured key pair and
		// logs the address and the resulting Authorization header.
		BceV1Signer signer = new BceV1Signer();

		URI uri = null;

		try {
			// The request is built from the given url. The signature ends up in the Authorization
			// header that is logged below.
			uri = new URI(url);

		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		InternalRequest request = new InternalRequest(HttpMethodName.GET, uri);

		// Credentials come from the access and secret key constants in BceKeys.
		DefaultBceCredentials defaultBceCredentials = new DefaultBceCredentials(BceKeys.ACCESS_KEY, BceKeys.SECRET_KEY);

		SignOptions signOptions = new SignOptions();
		// 60*60*24*365*10 = 315,360,000 seconds, ten 365-day years, which still fits in an int.
		signOptions.setExpirationInSeconds(60 * 60 * 24 * 365 * 10);

		signer.sign(request, defaultBceCredentials, signOptions);

		LogUtil.d(TAG, uri.toString());
		LogUtil.d(TAG, request.getHeaders().get("Authorization"));

	}
}
