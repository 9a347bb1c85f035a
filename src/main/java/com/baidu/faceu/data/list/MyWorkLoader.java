/*
 * Supplies the user's works from MyWorkApi in every mode but 3, and in mode 3 from
 * MaterialManager's local material list. Both paths fill the works list that getItems returns.
 * updateSelection deletes chosen local materials using the list kept by the last mode-3 load.
 */
package com.baidu.faceu.data.list;

import android.content.Context;

import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.dao.model.LocalMaterial;
import com.baidu.faceu.data.PagedDataSource;
import com.baidu.faceu.data.entity.MyWorkEntity;
import com.baidu.faceu.data.repo.MyWorkApi;
import com.baidu.faceu.material.MaterialDeleter;
import com.baidu.faceu.mime.HttpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyWorkLoader extends PagedDataSource<MyWorkEntity> {
	private MyWorkApi localSource;
	List<MyWorkEntity> works = new ArrayList<MyWorkEntity>();

	private HttpResponse currentTask;

	private int mode = 1;
	private List<LocalMaterial> localMaterials;

    public MyWorkLoader(Context context) {
		super(context);
		localSource = new MyWorkApi(context);
	}

	public void setMode(int mode) {
		this.mode = mode;
		localSource.setMode(mode);
	}

	public void setFilter(String key) {
		localSource.setUser(key);

	}

	@Override
	public void load(int page, boolean isNew, final LoadCallback listener) {
		// mode 3 lists the materials stored on the device
		if (mode == 3) {
			// The local list is read at once and in full, so only page 0 does anything; later
			// pages never call the listener.
			if (page == 0) {
				works.clear();
				localMaterials = MaterialManager.getInstance(context)
						.getLocalMaterialList();
				for (LocalMaterial lc : localMaterials) {
					MyWorkEntity entity = new MyWorkEntity();
					entity.id = lc.id;
					entity.height = lc.height;
					entity.width = lc.width;
					entity.materialurl = lc.materialUrl;
					entity.materialpath = lc.materialPath;
					works.add(entity);
				}
				listener.onResult(1, isNew);
			}
		} else {
			// Only one remote request runs at a time; a call during one is dropped without a
			// reply.
			if (currentTask == null || currentTask.isDone()
					|| currentTask.isCancelled()) {
				currentTask = localSource.get(new MyWorkCallback(this,mode,page,listener,isNew));
			}
		}
	}

	/**
	 * Matches selected entries by id against localMaterials, so a page-0 mode-3 load must have run
	 * first. Every local material with an equal id is queued, and works is left unchanged.
	 */
	public void updateSelection(int mode2, Map<Integer, MyWorkEntity> selects) {
		if (mode2 == 3) {
			List<LocalMaterial> deletes = new ArrayList<LocalMaterial>();
			for (Integer key : selects.keySet()) {
				MyWorkEntity del = selects.get(key);
				for (LocalMaterial lo : localMaterials) {
					if (del.id.equals(lo.id)) {
						deletes.add(lo);
					}
				}
			}
			MaterialDeleter.getInstance().deleteMaterials(deletes);
		}
	}

	@Override
    public List<MyWorkEntity> getItems() {
        return works;
    }
}
