/*
 * Switches the flash on through faceView; flashOn is set to true and 10010 is sent for an icon
 * redraw only if setFlashEnabled reports success.
 */
package com.baidu.faceu.activities;

class EnableFlashRunnable implements Runnable {
    final MainActivity activity;

    EnableFlashRunnable(final MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (activity.faceView.setFlashEnabled(true)) {
            activity.flashOn = true;
            activity.uiHandler.sendEmptyMessage(
                    10010);
        }
    }
}
