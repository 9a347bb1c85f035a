/*
 * Bridges download results to MaterialManager's downloadHandler. A success packs its four values
 * into a DownloadParams and posts it as MSG_PTS_DONE, while a failure is only logged.
 */
package com.baidu.faceu.dao.callback;

import android.os.Message;

import com.baidu.faceu.util.FileDownloader;
import com.baidu.faceu.util.Logger;

class PackageDownloadCallback implements FileDownloader.DownloadResultListener
{
    final MaterialManager outer;

    PackageDownloadCallback (MaterialManager manager)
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
        MaterialManager.DownloadParams param = new MaterialManager.DownloadParams(url, materialId, originUrl, type);
        // Message.obtain takes a pooled message already targeted at downloadHandler, so the
        // follow-up work runs on that handler's thread rather than the download callback's.
        Message msg = Message.obtain(outer.downloadHandler, MaterialManager.MSG_PTS_DONE, param);
        outer.downloadHandler.sendMessage(msg);
    }
}
