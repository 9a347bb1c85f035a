/*
 * Pages material entries for a label or keyword, 30 per request, from a main endpoint with a
 * search endpoint as fallback. setLabel fills both requests' parameters, and load sends the main
 * request through MaterialStarCallback, which may call loadFromSource when a page comes back
 * empty. The callbacks write into materials and loadedCount directly, and getItems returns that
 * same list.
 */
package com.baidu.faceu.data.list;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.faceu.data.ApiRequest;
import com.baidu.faceu.data.PagedDataSource;
import com.baidu.faceu.data.entity.MaterialStarEntity;
import com.baidu.faceu.data.repo.FaceSearchApi;
import com.baidu.faceu.data.repo.MaterialStarCondApi;
import com.baidu.faceu.mime.HttpResponse;

import java.util.ArrayList;
import java.util.List;

public class MaterialStarLoader extends PagedDataSource<MaterialStarEntity> {
	
	private ApiRequest mainSource;
	/**
	 * Null until setLabel runs, which sends load straight to search; after setLabel it is never
	 * empty.
	 */
	String labelId;
	ApiRequest searchSource;
	List<MaterialStarEntity> materials = new ArrayList<MaterialStarEntity>();
	/**
	 * Items the main endpoint returned since the last new load, subtracted from the page number to
	 * pick the search page.
	 */
	int loadedCount = 0;
	
	private HttpResponse currentTask;
	
	public MaterialStarLoader(Context context)
	{
		super(context);
		mainSource = new MaterialStarCondApi(context);
		searchSource = new FaceSearchApi(context);
	}
	
	/**
	 * A non-empty label selects the materialstar endpoint. An empty one selects search with
	 * wlabelid 0 and labelId "0", so a keyword search no longer follows the previous label.
	 * load() routes on labelId.
	 */
	public void setLabel(String label,String keyword)
	{
		mainSource.putParam("rn", 30);
		searchSource.putParam("rn", 30);
		mainSource.putParam("wkeywords",keyword);
		searchSource.putParam("word",keyword);
		
		if(!TextUtils.isEmpty(label))
		{
			mainSource.putParam("wlabelid", label);
		}
		else
		{
			mainSource.putParam("wlabelid", 0);
		}

		if(!TextUtils.isEmpty(label))
		{
			labelId = label;
			mainSource.putParam("api", "materialstar");
			mainSource.putParam("act", "selcondWithHead");
		}
		else
		{
			labelId = "0";
			mainSource.putParam("api", "search");
			mainSource.putParam("act", "material");
		}	
		
	}
	

	@Override
	public void load(int page,boolean isNew,final LoadCallback listener) {
		if(currentTask == null || currentTask.isDone() || currentTask.isCancelled())
		{
			// Restarting the count lets the search offset begin from the page number again.
			if(isNew)
			{
				loadedCount = 0;
			}
			mainSource.putParam("pn",page);
			if(!TextUtils.isEmpty(labelId))
			{
				currentTask = mainSource.get(new MaterialStarCallback(this,listener,isNew,page));
			}
			else
			{
				loadFromSource(page,isNew,listener);
			}
		}
	}
	
	final void loadFromSource(int page,boolean isNew,LoadCallback listener)
	{
		searchSource.putParam("pn", page - loadedCount);
		currentTask = searchSource.get(new SearchCallback(this,listener,isNew));
	}
	
	@Override
    public List<MaterialStarEntity> getItems() {
        return materials;
    }
}
