/*
 * Relays user-material query results to MaterialManager. A success posts the list to dataHandler
 * as MSG_USER_LIST, and a failure logs the error and ends the sync.
 */
package com.baidu.faceu.dao.callback;

import android.os.Message;

import com.baidu.faceu.request.QueryUserMaterialResponse;
import com.baidu.faceu.request.manager.UserMaterialManager;
import com.baidu.faceu.util.Logger;

import java.util.List;

class UserMaterialCallback implements UserMaterialManager.onUserMaterialListener
{
    final MaterialManager outer;

    UserMaterialCallback (MaterialManager manager)
    {
        super();
        outer = manager;
    }

    @Override
    public void onFailure(String errorMessage)
    {
        Logger.info(MaterialManager.TAG, "getUserMaterialFromNet error :" + errorMessage);
        // Clearing the syncing flag lets a later syncMaterials call start a new fetch instead of
        // seeing a sync still in progress.
        outer.setSyncing(false);
    }

    @Override
    public void onGetUserMaterialSuccess(List <QueryUserMaterialResponse.UserMaterial> userMaterialList)
    {
        Logger.info(MaterialManager.TAG, "onGetUserMaterialSuccess");
        // The syncing flag is left set here, so the handler side of MSG_USER_LIST decides when the
        // sync ends.
        Message msg = Message.obtain(outer.dataHandler, MaterialManager.MSG_USER_LIST, userMaterialList);
        outer.dataHandler.sendMessage(msg);
    }
}
