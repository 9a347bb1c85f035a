/*
 * Registers an uploaded image or video with the server through the base HTTP request. Each method
 * selects the api and act, adds the media's URL, name and key with a fixed storage type and
 * bucket, and stamps a creation time in seconds. It then starts the request, and the given
 * listener receives the result.
 */
package com.baidu.faceu.request.production;

import android.content.Context;

import com.baidu.faceu.util.TimeUtil;
import com.baidu.faceu.request.base.BaseHttpRequest;
import com.baidu.faceu.request.base.HttpResponseListener;

public class ProductionRequest extends BaseHttpRequest{
	
	public ProductionRequest(Context context) {
		super(context);
	}
	
	/**
	 * Images go to the "ugc-pic" bucket. createtime is taken at call time, not upload time.
	 */
	public void addImage(HttpResponseListener listener, String url, String name, String key) {
		setApi("image");
		setAct("add");
		addParam("storagetype", "bos");
		addParam("bucket", "ugc-pic");
		addParam("imageurl", url);
		addParam("imagename", name);
		addParam("imagekey", key);
		addParam("createtime", String.valueOf(TimeUtil.currentTimeSeconds()));
		startRequest(listener);
	}
	
	/**
	 * Videos go to the "ugc-video" bucket and also carry the thumbnail's URL and key.
	 */
	public void addVideo(HttpResponseListener listener, String url, String name, String key,
	        String thumbnailUrl, String thumbnailKey) {
		setApi("video");
		setAct("add");
		addParam("storagetype", "bos");
		addParam("bucket", "ugc-video");
		addParam("videourl", url);
		addParam("videoname", name);
		addParam("videokey", key);
		addParam("thumbnailurl", thumbnailUrl);
		addParam("thumbnailkey", thumbnailKey);
		addParam("createtime", String.valueOf(TimeUtil.currentTimeSeconds()));
		startRequest(listener);
	}
}
