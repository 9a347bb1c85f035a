/*
 * Keeps the welcome-guide list and fetches the images it points to. getWelcomeGuide asks the
 * server for the list; its callback stores the result in mGuideListFromNet, tells the listener and
 * calls handlerGuideList, which copies that list into mGuideList and starts a download for each
 * non-empty image URL. getWelcomeGuideFromLocal instead copies a bundled video into the activity
 * folder, puts an entry for it at the front of mGuideList and, on a new thread, loads
 * mGuideListFromNet from guide.txt. Because handlerGuideList clears mGuideList first, a later call
 * drops that video entry.
 */
package com.baidu.faceu.request.manager;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.request.base.UrlConfig;
import com.baidu.faceu.util.FileDownloader;
import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.request.QueryActivityGuideRequest;
import com.baidu.faceu.request.QueryActivityGuideRequest.MyGuideResponse;
import com.baidu.faceu.request.QueryActivityGuideResponse;
import com.baidu.faceu.request.QueryActivityGuideResponse.GuideList;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GuideManager {
	private static GuideManager mInstance;
	/**
	 * Single slot: setOnGuideListListener replaces any earlier listener, and null stops
	 * notifications.
	 */
	OnGuideListListener mGuideListener;

	private QueryActivityGuideRequest.MyGuideResponse myGudieResponse = new MyGuideResponse() {

		@Override
		public void onResponse(int requestID,String errorMsg, List<GuideList> guideList) {
			// The list is replaced even when no listener is set. A non-null list becomes the guide
			// list and starts the downloads; a set listener is told as well.
			mGuideListFromNet = guideList;

			if (mGuideListFromNet != null) {
				Logger.info(TAG, "mGuideList " + mGuideListFromNet.size());
				if (mGuideListener != null) {
					mGuideListener.onSuccess(mGuideListFromNet);
				}
				handlerGuideList();
			}

		}

		@Override
		public void onError(String errorMsg) {
			if (mGuideListener != null) {
				mGuideListener.onFailure(errorMsg);
			}
		}
	};


	protected final static String TAG = GuideManager.class.getSimpleName();

	/**
	 * Download results are only logged; nothing is retried or stored here.
	 */
	private FileDownloader.DownloadCallback myDownLoadListener = new FileDownloader.DownloadCallback() {
		@Override
		public void onSuccess(String filePath) {
			Logger.info(TAG, "filePath : " + filePath);
		}

		@Override
		public void onFailure(int errorCode, String errorMsg, String downLoadUrl) {
			Logger.info(TAG, "code:" + errorCode + ",, errormsg : " + errorMsg + ",  url : " + downLoadUrl);
		}
	};

	/**
	 * What getGuideList hands out; it is rebuilt only by handlerGuideList and prepended to by
	 * copyAssertVideo.
	 */
	private List<GuideList> mGuideList = new ArrayList<GuideList>();
	/**
	 * Latest list from the server or from guide.txt; it shows up in getGuideList only after
	 * handlerGuideList copies it.
	 */
	List<GuideList> mGuideListFromNet = new ArrayList<GuideList>();

	private GuideManager() {

	}

	public static GuideManager getInstance() {
		if (mInstance == null) {
			mInstance = new GuideManager();
		}
		return mInstance;
	}

	public interface OnGuideListListener {
		void onSuccess(List<GuideList> guideList);

		void onFailure(String errorMsg);
	}

	public void setOnGuideListListener(OnGuideListListener listener) {
		mGuideListener = listener;
	}

	public void getWelcomeGuideFromLocal() {
		getAssertResource();
		if (mGuideListFromNet != null) {
			mGuideListFromNet.clear();
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reads the saved guide JSON from the activity folder; an empty result leaves the
				// list as cleared above.
				String fileName = (FileUtil.getActivityPath()) + "guide.txt";
				String response = FileUtil.readLines(fileName);


				if (!TextUtils.isEmpty(response)) {
					Gson gson = new Gson();
					try {
						QueryActivityGuideResponse troop = gson.fromJson(response, QueryActivityGuideResponse.class);

						if(troop.data.activitylist != null){
							Logger.info(TAG, "not null");
						}
						else {
							Logger.info(TAG, " null");
						}

						// The list is replaced only when both data and its activity list are
						// present.
						if (troop.data != null && troop.data.activitylist != null) {
							mGuideListFromNet = troop.data.activitylist;
						}
					} catch (Exception e) {
						e.printStackTrace();

						// A parse failure leaves the list empty.
						if (mGuideListFromNet != null && mGuideListFromNet.size() > 0) {
							mGuideListFromNet.clear();
						}
					}

				}
			}
		}).start();

	}

	public void getWelcomeGuide() {
		QueryActivityGuideRequest request = new QueryActivityGuideRequest(UrlConfig.BASE_URL, null, myGudieResponse);

		// Volley waits 10 s, then retries once; with multiplier 1.0 the timeout grows by its own
		// size, so the retry waits up to 20 s.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
		MyApplication.getVolleyQueue().add(request);
	}

	public void handlerGuideList() {
		mGuideList.clear();
		if (mGuideListFromNet != null) {
			mGuideList.addAll(mGuideListFromNet);

			// For each entry the detail image goes through fetchFileSecondary and the plain image
			// through fetchFile, both with the same logging callback.
			if (mGuideList != null && mGuideList.size() > 0) {
				for (int i = 0; i < mGuideList.size(); i++) {
					Logger.info(TAG, mGuideList.get(i).toString());
					if (!TextUtils.isEmpty(mGuideList.get(i).detailimageurl)) {
						FileDownloader.fetchFileSecondary(mGuideList.get(i).detailimageurl, myDownLoadListener);
					}
					if (!TextUtils.isEmpty(mGuideList.get(i).imageurl)) {
						FileDownloader.fetchFile(mGuideList.get(i).imageurl, myDownLoadListener);
					}

				}
			}

		}
	}

	public List<GuideList> getGuideList() {
		return mGuideList;
	}

	public void getAssertResource() {
		copyAssertVideo("guidance_video.mp4", "C155A72C7F9B11316FEF10A331A96AC0", "60001");
	}

	/**
	 * The url argument serves as the file name under the activity folder and as the entry's
	 * detailimageurl, so the entry names the copied file.
	 */
	public void copyAssertVideo(String fileName, String url, String id) {
		String filePath = FileUtil.getActivityPath() + url;
		copyAssertResourceToSdcard(filePath, fileName, url);
		QueryActivityGuideResponse.GuideList guide = new QueryActivityGuideResponse.GuideList();
		guide.id = id;
		guide.detailimageurl = url;
		guide.flag = "1";
		mGuideList.add(0, guide);
	}

	public void copyAssertResourceToSdcard(String filePath, String fileName, String url) {

		File file = new File(filePath);
		InputStream is = null;

		try {
			// An existing file is kept as it is; on failure the error is only printed, so a later
			// call tries the copy again.
			if (!file.exists()) {
				is = MyApplication.getContext().getAssets().open(fileName);
				FileUtil.writeStreamToFile(is, filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
