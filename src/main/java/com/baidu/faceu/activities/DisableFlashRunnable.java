/*
 * Switches the flash off through faceView; flashOn is set to false and 10011 is sent for an icon
 * redraw only if setFlashEnabled reports success.
 */
package com.baidu.faceu.activities;

class DisableFlashRunnable implements Runnable {
    final MainActivity activity;

    DisableFlashRunnable(final MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (activity.faceView.setFlashEnabled(false)) {
            activity.flashOn = false;
            activity.uiHandler.sendEmptyMessage(
                    10011);
        }
    }
}
