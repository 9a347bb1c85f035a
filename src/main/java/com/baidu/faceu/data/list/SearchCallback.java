/*
 * Converts a search reply into MaterialStarEntity items marked isSearch, stores them in the
 * MaterialStarLoader's materials and reports code 1; errors report code 2. It serves both direct
 * searches and the fallback after an empty label page, and leaves loadedCount untouched.
 */
package com.baidu.faceu.data.list;

import android.text.TextUtils;

import com.baidu.faceu.data.PagedDataSource;
import com.baidu.faceu.data.entity.FaceSearchEntity;
import com.baidu.faceu.data.entity.MaterialStarEntity;
import com.baidu.faceu.data.repo.FaceSearchApi;
import com.baidu.faceu.exception.ServerException;

import java.util.List;

class SearchCallback extends FaceSearchApi.FaceSearchParser{

	final MaterialStarLoader owner;
	private final PagedDataSource.LoadCallback listener;
	private final boolean refresh;

    SearchCallback(MaterialStarLoader owner,PagedDataSource.LoadCallback listener,boolean isNew) {
		this.owner = owner;
		this.listener = listener;
		this.refresh = isNew;
	}

	@Override
	public void onSuccess(Object response) {
		// A new search empties the list first, so an empty reply then leaves it empty.
		if (refresh) {
			owner.materials.clear();
		}
		if (response != null && response instanceof List<?>) {
			@SuppressWarnings("unchecked")
			List<FaceSearchEntity> searchResults = (List<FaceSearchEntity>) response;
			// An empty result leaves the previous materials in place unless this is a new
			// search, but success is still reported below.
			if (searchResults != null && searchResults.size() > 0) {
				// A non-empty reply replaces whatever is held, so materials keeps only this page.
				owner.materials.clear();
				for (FaceSearchEntity entity : searchResults) {
					MaterialStarEntity materail = new MaterialStarEntity();
					materail.isSearch = true;
					materail.materialurl = entity.thumbURL;
					materail.thumbURL = entity.thumbURL;
					materail.middleURL = entity.middleURL;
					materail.objURL = entity.objURL;
					// The display URL falls back from thumbURL to middleURL to objURL, taking the
					// first non-empty one, while all three raw URLs are still copied.
					if(TextUtils.isEmpty(materail.materialurl))
					{
						materail.materialurl = entity.middleURL;
					}
					if(TextUtils.isEmpty(materail.materialurl))
					{
						materail.materialurl = entity.objURL;
					}
					owner.materials.add(materail);
				}
			}
		}
		listener.onResult(1,refresh);
	}

	@Override
	public void onError(ServerException e, Object userData) {
		super.handleError(owner.context, e);
		listener.onResult(2,refresh);
	}

}
