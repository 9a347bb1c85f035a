/*
 * Bridges download results to MaterialManager's downloadHandler, as PackageDownloadCallback does.
 * The one difference is that a success is posted as MSG_DOWNLOAD_DONE instead of MSG_PTS_DONE.
 */
package com.baidu.faceu.dao.callback;

import android.os.Message;

import com.baidu.faceu.util.FileDownloader;
import com.baidu.faceu.util.Logger;

class ResourceDownloadCallback implements FileDownloader.DownloadResultListener
{
    final MaterialManager outer;

    ResourceDownloadCallback (MaterialManager manager)
    {
        super();
        outer = manager;
    }

    @Override
    public void onFailure2(int responseCode, String url, int type)
    {
        Logger.debug(MaterialManager.TAG, "file download error " + url);
    }

    @Override
    public void onSuccess2(String url, String materialId, String originUrl, int type)
    {
        // The DownloadParams travels as the message obj, so the handler reads url, materialId,
        // originUrl and type from it on its own thread.
        MaterialManager.DownloadParams param = new MaterialManager.DownloadParams(url, materialId, originUrl, type);
        Message msg = Message.obtain(outer.downloadHandler, MaterialManager.MSG_DOWNLOAD_DONE, param);
        outer.downloadHandler.sendMessage(msg);
    }
}
