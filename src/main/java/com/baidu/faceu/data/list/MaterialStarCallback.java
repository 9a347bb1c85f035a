/*
 * Handles the reply to a MaterialStarLoader main-endpoint request. It replaces the loader's
 * materials with the returned list and adds their count to loadedCount, then either reports
 * success or, when nothing came back, hands the same page to the search endpoint.
 */
package com.baidu.faceu.data.list;

import com.baidu.faceu.data.PagedDataSource;
import com.baidu.faceu.data.entity.MaterialStarData;
import com.baidu.faceu.data.entity.MaterialStarEntity;
import com.baidu.faceu.data.repo.MaterialStarCondApi;
import com.baidu.faceu.exception.ServerException;

import java.util.List;

class MaterialStarCallback extends MaterialStarCondApi.MaterialStarCondParser{
	
	final MaterialStarLoader owner;
	private final PagedDataSource.LoadCallback listener;
	private final boolean refresh;
	private final int page;

    MaterialStarCallback(MaterialStarLoader owner,PagedDataSource.LoadCallback listener,boolean isNew,int page) {
		this.owner = owner;
		this.listener = listener;
		this.refresh = isNew;
		this.page = page;
	}

	@Override
	public void onSuccess(Object response) {
		if (response != null && response instanceof MaterialStarData) {
			MaterialStarData reslt = (MaterialStarData) response;
			List<MaterialStarEntity> materialLabels = reslt.materiallist;
			owner.materials.clear();
			owner.materials.addAll(materialLabels);
			owner.loadedCount += owner.materials.size();
		}
		// Labels "32" and "256" report success even when empty, so they never fall back to search.
		if(owner.labelId.equals("32") || owner.labelId.equals("256"))
		{
			listener.onResult(1,refresh);
		}
		else
		{
			if(owner.materials.size() > 0)
			{
				listener.onResult(1,refresh);
			}
			else
			{
				// nothing found for the label, fall back to the search source
				owner.searchSource.putParam("pn", page - owner.loadedCount);
				owner.loadFromSource(page,refresh,listener);
			}
		}
	}

	@Override
	public void onError(ServerException e, Object userData) {
		super.handleError(owner.context, e);
		listener.onResult(2,refresh);
		
	}

}
