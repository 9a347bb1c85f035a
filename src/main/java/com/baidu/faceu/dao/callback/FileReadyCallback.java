/*
 * Receives file-ready results and passes each successful one to the owning MaterialManager's
 * saveLandMark, logging the calling thread and values first.
 */
package com.baidu.faceu.dao.callback;

import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.Logger;

import java.io.File;

class FileReadyCallback implements FileUtil.FileCallback
{
    final MaterialManager outer;

    FileReadyCallback (MaterialManager manager)
    {
        super();
        outer = manager;
    }

    @Override
    public void onError(Throwable error, int code, String message)
    {
    }

    @Override
    public void onSuccess(File file, String originUrl, String materialId, String localPath, int timestamp)
    {
        Logger.info(MaterialManager.TAG, "onPstAJaxCallback run in " + Thread.currentThread().getName() + " thread");
        Logger.info(MaterialManager.TAG, "land mark   :  id : " + originUrl + ",  url : " + materialId + ",  picPath : " + localPath + " , position : " + timestamp);
        // All five success arguments go to saveLandMark unchanged and in the same order, so the
        // manager does the storing and this callback only logs and forwards.
        outer.saveLandMark(file, originUrl, materialId, localPath, timestamp);
    }
}
