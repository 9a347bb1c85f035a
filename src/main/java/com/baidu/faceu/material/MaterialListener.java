/*
 * Receives the outcome of the landmark (pts) file download that notifyMaterialAdded starts, and
 * always ends by broadcasting ADD_MATERIAL_FINISH_ACTION. On success the landmark is saved through
 * MaterialManager if the file is present; if not, the broadcast carries the failure flag. On
 * failure the material is taken out of both the local and the data lists before the failure is
 * broadcast.
 */
package com.baidu.faceu.material;

import android.content.Intent;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.dao.callback.MaterialManager;
import com.baidu.faceu.dao.model.LocalMaterial;
import com.baidu.faceu.dao.model.MaterialData;
import com.baidu.faceu.util.FileDownloader;
import com.baidu.faceu.util.Logger;

import java.io.File;
import java.util.List;

class MaterialListener implements FileDownloader.DownloadResultListener {

  final MaterialUploader owner;

  MaterialListener(MaterialUploader owner) {
    this.owner = owner;
  }
  @Override
  public void onSuccess2(String fileName, String resultPath, String header, int position) {
    Logger.info(
        MaterialUploader.TAG,
        " id : " + fileName + ", url : " + resultPath + " , filePath : " + header
            + ", position : " + position);
    // The header argument is used as the path of the downloaded file.
    File ptsFile = new File(header);

    Intent intent = new Intent(MaterialUploader.ADD_MATERIAL_FINISH_ACTION);
    Logger.info(MaterialUploader.TAG, "file.exists() : " + ptsFile.exists());

    if (ptsFile.exists()) {
      MaterialManager.getInstance(MyApplication.getContext()).saveLandMark(ptsFile, fileName,
          resultPath, header, position);
    } else {
      intent.putExtra("isAddUserMaterialFailure", true);
    }
    MyApplication.getContext().sendBroadcast(intent);
  }

  @Override
  public void onFailure2(int errorNo, String strMsg, int position) {
    Logger.info(MaterialUploader.TAG,
        "errorNo : " + errorNo + ",strMsg : " + strMsg + " , position : " + position);

    // Position indexes the local material list; notifyMaterialAdded passes 0, and an index out of
    // range throws.
    LocalMaterial localMaterial =
        MaterialManager.getInstance(MyApplication.getContext()).getLocalMaterialList()
            .remove(position);
    List<MaterialData> dataList =
        MaterialManager.getInstance(MyApplication.getContext()).getDataList();
    // Walks backwards so each removal does not shift entries not yet checked, and drops every data
    // entry with that id, not just the first.
    for (int i = dataList.size() - 1; i >= 0; i--) {
      if (dataList.get(i).id.equals(localMaterial.id)) {
        dataList.remove(i);
      }
    }
    Intent intent = new Intent(MaterialUploader.ADD_MATERIAL_FINISH_ACTION);
    intent.putExtra("isAddUserMaterialFailure", true);
    MyApplication.getContext().sendBroadcast(intent);
  }

}
