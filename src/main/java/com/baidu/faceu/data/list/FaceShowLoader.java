/*
 * Pages face-show entries from FaceShowApi, 30 per request, and exposes them through getItems.
 * Each load builds either a page-number or a last-id query, depending on the sort mode, then hands
 * the reply to a FaceShowCallback that refills shows.
 */
package com.baidu.faceu.data.list;

import android.content.Context;

import com.baidu.faceu.data.PagedDataSource;
import com.baidu.faceu.data.entity.FaceShowEntity;
import com.baidu.faceu.data.repo.FaceShowApi;
import com.baidu.faceu.mime.HttpResponse;

import java.util.ArrayList;
import java.util.List;

public class FaceShowLoader extends PagedDataSource<FaceShowEntity> {

	private FaceShowApi source;

	List<FaceShowEntity> shows = new ArrayList<FaceShowEntity>();

	private HttpResponse currentTask;

	public static final int SORT_DEFAULT = 1;
	public static final int SORT_LATEST = 2;

	private int mode = SORT_DEFAULT;

	public FaceShowLoader(Context context) {
		super(context);
		source = new FaceShowApi(context);

		source.putParam("rn", 30);
	}

	public void setMode(int mode) {
		source.setSortType(mode);
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	@Override
	public void load(int page, boolean isNew, final LoadCallback listener) {
		// A call made while a request is still running is dropped without calling the listener.
		if(currentTask == null || currentTask.isDone() || currentTask.isCancelled())
		{
			if (mode == SORT_DEFAULT) {
				source.putParam("pn", page);
				source.removeParam("lastid");
			} else {
				// Other modes page by cursor: page 0 starts from lastid 0, later pages continue
				// from the id of the last entry held, and with no entries the page number itself
				// is sent.
				if (page == 0) {
					source.putParam("lastid", 0);
				} else {
					if (shows.size() > 0) {
						source.putParam("lastid",
								shows.get(shows.size() - 1).id);
					} else {
						source.putParam("lastid", page);
					}
				}
			}
			currentTask = source.get(new FaceShowCallback(this, listener, isNew));
		}
	}

	@Override
	public List<FaceShowEntity> getItems() {
		return shows;
	}

}
