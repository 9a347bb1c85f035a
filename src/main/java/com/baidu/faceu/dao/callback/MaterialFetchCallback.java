package com.baidu.faceu.dao.callback;

import android.os.Message;

import com.baidu.faceu.request.manager.MaterialRequestManager;
import com.baidu.faceu.request.material.QueryExcellentMaterialResponse;
import com.baidu.faceu.util.Logger;

import java.util.List;

/**
 * Turns the request result into dataHandler messages: 10000 carries the material list, and 10001
 * signals failure with the error text dropped. A failed or empty fetch ends the sync, so the next
 * syncMaterials call fetches again.
 */
class MaterialFetchCallback implements MaterialRequestManager.OnGetMaterial
{
    final MaterialManager outer;

    MaterialFetchCallback (MaterialManager manager)
    {
        super();
        outer = manager;
    }

    @Override
    public void onGetMaterialFailure(String errorMessage)
    {
        outer.setSyncing(false);
        outer.dataHandler.sendEmptyMessage(MaterialManager.MSG_DOWNLOAD_PREPARE);
    }

    @Override
    public void onGetMaterialSuccess(List <QueryExcellentMaterialResponse.Material> materialList)
    {
        Logger.info(MaterialManager.TAG, "onGetMaterialSuccess");
        Message msg = Message.obtain(outer.dataHandler, MaterialManager.MSG_EXCELLENT_LIST, materialList);
        outer.dataHandler.sendMessage(msg);
    }
}
