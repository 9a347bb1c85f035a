/*
 * Runnable that selects the material at a given list position in the uploader's activity, posted
 * to the UI thread when a queued material duplicates one already in the data list.
 */
package com.baidu.faceu.material;

import com.baidu.faceu.util.Logger;

class HighlightExistingRunnable implements Runnable {
  final MaterialUploader.UploadHandler handler;
  private final int position;

  HighlightExistingRunnable(MaterialUploader.UploadHandler handler, int position) {
    this.handler = handler;
    this.position = position;
  }

  @Override
  public void run() {
    Logger.debug("duptest", "pos is " + position);
    // The activity is read when the runnable runs; the poster checked it was non-null only when
    // posting.
    MaterialUploader.getInstance().activity.selectMaterialIfChanged(position, true);
  }
}
