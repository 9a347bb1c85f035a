/*
 * Handles the reply to a MyWorkLoader remote request: for page 0 it replaces the loader's works
 * with the returned list and reports code 1, while errors report code 2 for any page. The mode
 * goes to the parser's constructor.
 */
package com.baidu.faceu.data.list;

import com.baidu.faceu.data.PagedDataSource;
import com.baidu.faceu.data.entity.MyWorkEntity;
import com.baidu.faceu.data.repo.MyWorkApi;
import com.baidu.faceu.exception.ServerException;

import java.util.List;

class MyWorkCallback extends MyWorkApi.MyWorkParser{

	final MyWorkLoader owner;
	private final PagedDataSource.LoadCallback listener;
	private final boolean refresh;
	private final int page;

    MyWorkCallback(MyWorkLoader owner,int mode,int page, PagedDataSource.LoadCallback listener, boolean isNew) {
		super(mode);
		this.owner = owner;
		this.listener = listener;
		this.refresh = isNew;
		this.page = page;
	}

	@Override
	public void onSuccess(Object response) {
		// Success on a later page changes nothing and calls no listener.
		if(page == 0)
		{
			owner.works.clear();
			if (response != null && response instanceof List<?>) {
				@SuppressWarnings("unchecked")
				List<MyWorkEntity> searchResults = (List<MyWorkEntity>) response;
				owner.works.addAll(searchResults);
			}
			listener.onResult(1,refresh);
		}
	}

	@Override
	public void onError(ServerException e, Object userData) {
		super.handleError(owner.context, e);
		listener.onResult(2,refresh);
	}

}
