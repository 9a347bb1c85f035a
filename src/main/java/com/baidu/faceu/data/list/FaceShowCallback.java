/*
 * Receives the reply to one FaceShowLoader request and replaces the loader's list with the
 * returned worklist. It then reports to the page listener with code 1 on success or 2 on error,
 * passing back the refresh flag given at the start.
 */
package com.baidu.faceu.data.list;

import com.baidu.faceu.data.PagedDataSource;
import com.baidu.faceu.data.entity.FaceShowData;
import com.baidu.faceu.data.entity.FaceShowEntity;
import com.baidu.faceu.data.repo.FaceShowApi;
import com.baidu.faceu.exception.ServerException;

import java.util.List;

class FaceShowCallback extends FaceShowApi.FaceShowParser {

	final FaceShowLoader owner;
	private final PagedDataSource.LoadCallback listener;
	private final boolean refresh;

    FaceShowCallback(FaceShowLoader owner, PagedDataSource.LoadCallback listener, boolean isNew) {
		this.owner = owner;
		this.listener = listener;
		this.refresh = isNew;
	}

	@Override
	public void onSuccess(Object response) {
		if (response != null && response instanceof FaceShowData) {
			FaceShowData reslt = (FaceShowData) response;
			List<FaceShowEntity> materialLabels = reslt.worklist;
			// Clearing first means shows holds only the latest page; a reply of another type
			// leaves it unchanged but still reports 1.
			owner.shows.clear();
			owner.shows.addAll(materialLabels);
		}
		listener.onResult(1,refresh);
	}

	@Override
	public void onError(ServerException e, Object userData) {
		super.handleError(owner.context, e);
		listener.onResult(2,refresh);
		
	}

}
