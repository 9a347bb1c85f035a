/*
 * Running it only installs a fresh TakePictureFaceCallback on faceView; capture results then
 * arrive through that callback, not through this runnable.
 */
package com.baidu.faceu.activities;

class TakePictureRunnable implements Runnable {
    final MainActivity activity;

    /**
     * Take picture
     * @param activity parent activity
     */
    TakePictureRunnable(final MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.faceView.setFaceCallback(new TakePictureFaceCallback(this));
    }
}
