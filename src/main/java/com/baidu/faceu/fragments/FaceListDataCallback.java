package com.baidu.faceu.fragments;

import com.baidu.faceu.data.repo.VideoUpdateApi;
import com.baidu.faceu.exception.ServerException;

/**
 * Video update result for MyWorkFragment. Success clears the adapter's loading flag and forces a
 * refresh; onError clears the loading flag only.
 */
class FaceListDataCallback extends VideoUpdateApi.VideoUpdateParser {
	final MyWorkFragment owner;
	
	FaceListDataCallback(MyWorkFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(Object data) {
		owner.mWorkAdapter.setLoading(false);
		// refresh list
		owner.refresh(true);
	}

	@Override
	public void onError(ServerException e, Object data) {
		owner.mWorkAdapter.setLoading(false);
	}
}
