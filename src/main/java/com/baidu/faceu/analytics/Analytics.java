package com.baidu.faceu.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * The app's usage statistics: events and the time spent on each screen. They are kept in the
 * current session and sent to the stats endpoint once the app has been left.
 */
public class Analytics {

    /**
     * Counts one event, e.g. onEvent(context, "EventCameraSwitch", "switch").
     */
    public static void onEvent(Context context, String eventId, String label) {
        StatManager.getInstance().onEvent(context, eventId, label);
    }

    /**
     * Starts timing the screen; call from the activity's onResume.
     */
    public static void onResume(Activity activity) {
        StatManager.getInstance().onResume(activity);
    }

    /**
     * Records the time spent on the screen; call from the activity's onPause.
     */
    public static void onPause(Activity activity) {
        StatManager.getInstance().onPause(activity);
    }
}
