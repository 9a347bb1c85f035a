/*
 * Runs a pool of frame-tracking threads next to one background thread that checks submitted face
 * data. Camera frames enter through trackFrame and go to the TrackThread that selectThread picks.
 * submitFace queues face data on the handler thread, and a non-null face turns on the processing
 * flag that makes TrackThreads run the tracker. While a face is being checked, handlingFace stops
 * threads from starting a new drawFace, and the handler waits on the TrackThread class monitor
 * until none is drawing. startThreads or startDefault must run before trackFrame, since selection
 * only looks at threads already in the list.
 */
package com.baidu.faceu.tracking;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.faceu.util.FaceChecker;
import com.baidu.faceu.util.Logger;
import com.example.myapp.FaceData;

import java.util.ArrayList;
import java.util.List;

public class FaceTrackManager {

    private static FaceTrackManager instance;
    private static final String TAG = FaceTrackManager.class.getSimpleName();
    private boolean started = false;
    private boolean handlingFace = false;
    private boolean processing = false;
    private static final int MSG_SET_FACE = 1;
    private static final String threadName = "set_face_template";
    private TrackManagerHandler handler;

    private int[] landmarks = new int[144];

    private List<TrackThread> trackThreads = new ArrayList<>();

    private HandlerThread handlerThread;

    /**
     * The handler thread starts at construction, so every submitFace message is handled on its
     * looper, one message at a time.
     */
    private FaceTrackManager() {
        handlerThread= new HandlerThread(threadName);
        handlerThread.start();
        handler = new TrackManagerHandler(handlerThread.getLooper());
    }

    public static synchronized FaceTrackManager getInstance() {
        if (instance == null)
            instance = new FaceTrackManager();
        return instance;
    }

    public synchronized void startDefault()
    {
        // Uses half the cores, rounded up: 8 cores give (8+1)/2 = 4 threads, 3 cores give 2, and 1
        // core gives 1.
        int processorCount=Runtime.getRuntime().availableProcessors();
        Logger.debug(TAG,"the number of processors is "+processorCount);
        this.startThreads((processorCount + 1) / 2);
    }

    public synchronized void startThreads(int threadSize) {
        // Only the first call creates threads, and later calls are ignored whatever size they
        // pass, so the pool size is fixed for the singleton's lifetime. A size of zero still sets
        // started and leaves the pool empty.
        if (started == false) {
            for (int i = 0; i < threadSize; i++) {
                TrackThread thread = new TrackThread(i);
                trackThreads.add(thread);
                thread.start();
            }
            started = true;
        }
    }

    public void trackFrame(byte[] frame, int width, int height, int format) {
        TrackThread thread = selectThread();
        thread.submitFrame(frame, width, height, format);
    }

    /**
     * Starts from thread 0 and switches to a candidate when the current pick is idle and the
     * candidate is not, or when both have the same idle flag and the candidate has a higher stage.
     * Example: A idle at stage 10 and B not idle at stage 10 gives B, and two idle threads at
     * stages 3 and 10 give the one at 10. Returns null when the pool is empty.
     */
    private TrackThread selectThread() {
        TrackThread thread = null;
        if (trackThreads.size() > 0) {
            thread = trackThreads.get(0);
            for (int i = 1; i < trackThreads.size(); i++) {
                TrackThread t = trackThreads.get(i);
                if (thread.isIdle() && !t.isIdle()) {
                    thread = t;
                } else if (thread.isIdle() == t.isIdle()) {
                    if (thread.getStage() < t.getStage())
                        thread = t;
                }
            }
        }
        return thread;
    }


    /**
     * Replaces the stored points with 144 zeros.
     */
    public synchronized void resetLandmarks() {
        this.landmarks = new int[144];
    }

    /**
     * pts must hold at least 144 values. They are copied into the existing array, so arrays
     * returned earlier by getLandmarks do not change.
     */
    public synchronized void setLandmarks(int[] pts) {

        for (int i = 0; i < this.landmarks.length; i++) {
            this.landmarks[i] = pts[i];
        }
    }

    /**
     * Returns a copy, so callers can change it without touching the stored points.
     */
    public synchronized int[] getLandmarks() {
        int[] pts = new int[144];
        for (int i = 0; i < this.landmarks.length; i++) {
            pts[i] = this.landmarks[i];
        }
        return pts;
    }

    public synchronized void submitFace(FaceData faceData) {
        // The new message is not queued yet when removeMessages runs, so only older pending face
        // messages are dropped and just the latest one waits. A null faceData is still sent, and
        // handling it turns processing off.
        Message msg = handler.obtainMessage(MSG_SET_FACE, faceData);
        handler.removeMessages(MSG_SET_FACE);
        handler.sendMessage(msg);
    }

    /**
     * Read by TrackThread.processFrame on every frame to decide whether to run the tracker.
     */
    public boolean isProcessing() {
        return processing;
    }

    /**
     * Also true when the pool is empty.
     */
    private boolean allThreadsIdle() {
        boolean idle = true;
        for (TrackThread thread : trackThreads) {
            if (thread.isDetecting()) {
                idle = false;
                break;
            }
        }
        return idle;
    }

    private class TrackManagerHandler extends Handler {
        public TrackManagerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_FACE:
                    FaceData faceData = (FaceData)msg.obj;
                    if(faceData!=null) {
                        processing=true;
                        // Setting handlingFace before the wait keeps TrackThreads from starting a
                        // new drawFace, so the loop only has to wait out drawings already under
                        // way.
                        handlingFace = true;
                        // wait until no tracking thread is drawing a detected face
                        while (!FaceTrackManager.this.allThreadsIdle()) {
                            synchronized (TrackThread.class) {
                                try {
                                    // Each wait ends on the notify a TrackThread sends after
                                    // drawFace, or after two seconds, and then the flags are
                                    // checked again.
                                    TrackThread.class.wait(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        FaceChecker.checkFace(faceData.getBmpARGB(), faceData.getLandMarks(),
                                faceData.getWidth(), faceData.getHeight(), faceData.getConfig());
                        // processing stays true after the check and goes false only when a null
                        // face message arrives.
                        handlingFace = false;
                    }else {
                        processing=false;
                    }
                    break;
            }
        }
    }

    public boolean isHandlingFace() {
        return this.handlingFace;
    }
}
