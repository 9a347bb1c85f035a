/*
 * Handles an image update result for MyWorkFragment. Success clears the adapter's loading flag and
 * refreshes the list; errors are ignored.
 */
package com.baidu.faceu.fragments;

import com.baidu.faceu.data.repo.ImageUpdateApi;
import com.baidu.faceu.exception.ServerException;

class FaceListRefreshCallback extends ImageUpdateApi.ImageUpdateParser {
	final MyWorkFragment owner;
	
	FaceListRefreshCallback(MyWorkFragment owner) {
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
		
	}
}
