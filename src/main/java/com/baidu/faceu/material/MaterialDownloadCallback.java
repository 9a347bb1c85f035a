/*
 * Handles the result of uploading a material's image through BosHelper. On success it resets the
 * shared failure counter and sends the add-material request with the returned URL. On failure it
 * reports to the uploader's shared callback and advances the counter.
 */
package com.baidu.faceu.material;

import com.baidu.faceu.dao.model.LocalMaterial;
import com.baidu.faceu.storage.UploadCallback;
import com.baidu.faceu.util.Logger;

class MaterialDownloadCallback implements UploadCallback {

  private final LocalMaterial material;

  MaterialDownloadCallback(LocalMaterial material) {
    this.material = material;
  }

  @Override
  public void onSuccess(String url, String id) {
    Logger.info(MaterialUploader.TAG, "Success(" + id + ") : " + url);

    MaterialUploader.failureCount = 0;

    MaterialUploader.requestAddMaterial(material.user, material.materialKey,
        material.materialName, url, material.groupId, material.ptsUrl, material);
  }

  @Override
  public void onFailure(Exception error) {
    Logger.info(MaterialUploader.TAG, "error : " + error.toString());

    // The shared callback must already have been set by uploadMaterial; otherwise this call
    // throws.
    MaterialUploader.callback.onFailure(error.toString());

    // The counter wraps: at 200 it becomes 201, and the next failure resets it to 0.
    if (MaterialUploader.failureCount > 200) {
      MaterialUploader.failureCount = 0;
    } else {
      MaterialUploader.failureCount++;
    }
  }
}
