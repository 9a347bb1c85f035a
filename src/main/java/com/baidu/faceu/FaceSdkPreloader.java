/*
 * Starts the face-tracking engine on a worker thread, logs how many milliseconds that start took,
 * then keeps the thread alive for two more seconds before it ends.
 */
package com.baidu.faceu;

import com.baidu.faceu.tracking.FaceTrackManager;
import com.baidu.faceu.util.Logger;

import java.util.Calendar;

class FaceSdkPreloader implements Runnable {
    final MyApplication application;

    FaceSdkPreloader(MyApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
            Calendar begin = Calendar.getInstance();
            long timeBegin = begin.getTimeInMillis();

            // startDefault is the only call between the two timestamps, so the logged figure is
            // its cost. For example, a begin of 1000 and an end of 1350 log 350.
            FaceTrackManager.getInstance().startDefault();
            Calendar end = Calendar.getInstance();
            long timeEnd = end.getTimeInMillis();
            Logger.debug(MyApplication.TAG, "time consume for FaceSDK getInstance is "
                    + (timeEnd + -timeBegin));
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
    }
}
