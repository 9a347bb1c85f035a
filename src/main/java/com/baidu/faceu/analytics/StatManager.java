package com.baidu.faceu.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.HandlerThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the current session's events and pages. A session ends when no screen is resumed within
 * SESSION_TIMEOUT of the last pause; it is then flushed to a __send_data_ file and every stored
 * file is sent.
 */
class StatManager {

    private static final String TAG = "sdkstat";

    static final long SESSION_TIMEOUT = 30 * 1000L;

    private static StatManager sInstance;

    private Context mContext;
    private StatHandler mHandler;
    private StatFlushTask mFlushTask;

    private final StatSession mSession = new StatSession();
    private JSONArray mEvents = new JSONArray();

    private String mPageName;
    private long mPageStart;

    static synchronized StatManager getInstance() {
        if (sInstance == null) {
            sInstance = new StatManager();
        }
        return sInstance;
    }

    private void init(Context context) {
        mContext = context.getApplicationContext();
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread("stat");
            thread.start();
            mHandler = new StatHandler(thread.getLooper());
            mFlushTask = new StatFlushTask(mHandler);
        }
    }

    synchronized void onEvent(Context context, String eventId, String label) {
        init(context);
        try {
            JSONObject event = new JSONObject();
            event.put("n", eventId);
            event.put("l", label);
            event.put("t", System.currentTimeMillis());
            mEvents.put(event);
            mSession.setCount(mSession.getCount() + 1);
        } catch (JSONException e) {
            StatLog.logException(e);
        }
    }

    synchronized void onResume(Activity activity) {
        init(activity);
        mHandler.removeCallbacks(mFlushTask);
        long now = System.currentTimeMillis();
        // A session that holds nothing yet starts with its first screen.
        if (mSession.pages.isEmpty() && mEvents.length() == 0) {
            mSession.setStartTime(now);
        }
        mPageName = activity.getClass().getSimpleName();
        mPageStart = now;
    }

    synchronized void onPause(Activity activity) {
        init(activity);
        long now = System.currentTimeMillis();
        if (mPageName != null) {
            mSession.addPage(mPageName, mPageStart, now - mPageStart);
            mPageName = null;
        }
        mSession.setEndTime(now);
        mHandler.postDelayed(mFlushTask, SESSION_TIMEOUT);
    }

    /**
     * Writes the session, if it holds anything, to a new __send_data_ file, starts a new session,
     * then sends every stored file on the calling thread.
     */
    void flush() {
        Context context;
        synchronized (this) {
            context = mContext;
            if (context == null) {
                return;
            }
            if (!mSession.pages.isEmpty() || mEvents.length() > 0) {
                try {
                    JSONObject json = mSession.toJson();
                    json.put("ev", mEvents);
                    SendDataStore.write(context, json.toString());
                } catch (Exception e) {
                    StatLog.logException(e);
                }
                mSession.reset();
                mEvents = new JSONArray();
            }
        }
        new SendDataTask(new DataSender(), context).run();
    }
}
