/*
 * Runs a material refresh for the owning MaterialManager. It loads all materials and, once after a
 * database upgrade, deletes the server materials. It then syncs when the network is up, or
 * rebuilds the list locally when offline.
 */
package com.baidu.faceu.dao.callback;

import com.baidu.faceu.util.AppState;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.NetworkUtil;

class MaterialRefreshTask implements Runnable
{
    final MaterialManager outer;

    MaterialRefreshTask (MaterialManager manager)
    {
        super();
        outer = manager;
    }

    @Override
    public void run()
    {
        outer.loadAllMaterials();
        if (AppState.isDatabaseUpgrade)
        {
            Logger.info(MaterialManager.TAG, "getMaterial mIsDatabaseUpgrade : " + AppState.isDatabaseUpgrade);
            outer.materialDao.deleteServerMaterial();
            // Resetting the flag keeps the deletion to one run per upgrade.
            AppState.isDatabaseUpgrade = false;
        }
        boolean isNetworkConnected = NetworkUtil.isNetworkAvailable(outer.context);
        if (isNetworkConnected)
        {
            outer.syncMaterials();
        }
        else
        {
            // The first load ran before any deletion above, so offline the list is emptied and
            // loaded again.
            outer.dataList.clear();
            outer.loadAllMaterials();
        }
    }
}
