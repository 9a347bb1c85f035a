/*
 * Processes camera frames on its own Looper thread. Frames posted by submitFrame are converted to
 * ARGB, passed through the face tracker when FaceTrackManager is processing, and handed to
 * FrameRenderer. Each submission removes the frame still waiting, so only the latest unprocessed
 * frame is kept. FaceTrackManager reads the idle flag, the stage number and the detecting flag to
 * choose a thread and to wait for drawing to finish, and the class object's monitor carries that
 * signal.
 */
package com.baidu.faceu.tracking;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.camera.CameraManager;
import com.baidu.faceu.util.FaceChecker;
import com.baidu.faceu.util.Logger;
import com.baidu.idl.facesdk.FaceSDK;
import com.baidu.idl.facesdk.FaceTracker;

import java.util.Calendar;

public class TrackThread extends Thread {
    private static final int MSG_TRACK = 1;
    private static final String threadNamePrefix = "schedule_thread";
    private TrackHandler handler;
    private String name = "schedule_thread";
    private boolean idle = true;
    /**
     * Same value as the last stage set in processFrame, so a thread that has finished a frame
     * reports stage 10.
     */
    private static final int IDLE_STATE = 10;

    private final int pointCount = 72;
    private int state = IDLE_STATE;

    private int[] landmarks = new int[144];
    private boolean isMirror = false;
    private FaceTracker tracker;

    private int[] faceCount = new int[1];
    private float[] score = new float[1];
    private final float[] thresholds = {0f, 0.147f, 0.82f, 0.82f};


    private boolean detecting = false;

    class TrackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TRACK:
                    // idle turns true when handling of the message begins, not when it ends.
                    // submitFrame sets it false again.
                    idle = true;
                    FrameTask task = (FrameTask) msg.obj;
                    processFrame(task.data, task.width, task.height, task.format, task.timestamp);
                    break;
            }
        }
    }

    public static class FrameTask {
        public byte[] data;
        public int width;
        public int height;
        public int format;
        public long timestamp;

        public FrameTask(byte[] data, int width, int height, int format, long timestamp) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.format = format;
            this.timestamp = timestamp;
        }
    }

    /**
     * Each thread builds its own tracker, so tracker state is not shared between threads. Fine
     * alignment is on, live verification is off, and the minimum face size is 100.
     */
    public TrackThread(int i) {
        super(String.format("%s%d", threadNamePrefix, i));
        this.name = String.format("%s%d", threadNamePrefix, i);
        tracker = new FaceTracker(
                MyApplication.getContext().getAssets(),
                MyApplication.getContext(),"FaceU",
                FaceSDK.AlignMethodType.CDNN, FaceSDK.ParsMethodType.NOT_USE);
        tracker.set_isFineAlign(true);
        tracker.set_isVerifyLive(false);
        tracker.set_min_face_size(100);
    }

    @Override
    public void run() {
        Looper.prepare();
        // handler stays null until this line runs on the new thread, so submitFrame must not be
        // called before then.
        handler = new TrackHandler();
        Looper.loop();
    }

    public TrackHandler getHandler() {
        return handler;
    }

    public void submitFrame(byte[] data, int width, int height, int format) {
        FrameTask ft = new FrameTask(data, width, height, format,
                Calendar.getInstance().getTimeInMillis());
        Message msg = handler.obtainMessage(MSG_TRACK, ft);
        // The obtained message is not queued yet, so this drops only a frame that is still
        // waiting. A busy thread therefore keeps at most one frame queued.
        handler.removeMessages(MSG_TRACK);
        idle = false;
        handler.sendMessage(msg);
    }

    public void processFrame(byte[] data, int width, int height, int format, long timestamp) {
        // Stages: 0 converting, 1 tracking, 2 after tracking, 3 handing to the renderer, 10 done.
        state = 0;
        int[] argb = new int[width * height];
        // The converter gets height before width, and when the camera is flipped the fixed format
        // value 2 replaces the caller's format.
        if (CameraManager.isFlipped()) {
            FaceChecker.convertFrame(argb, data, height, width, 2);
        } else {
            FaceChecker.convertFrame(argb, data, height, width, format);
        }

        if (FaceTrackManager.getInstance().isProcessing()) {
            state = 1;
            long b = Calendar.getInstance().getTimeInMillis();
            tracker.tracking(argb, height, width, FaceSDK.ImgType.ARGB);
            long e = Calendar.getInstance().getTimeInMillis();
            Logger.debug(name,"the time consumed for traking is "+(e-b));
            state = 2;
            // Draws only when isDetect is false and no face check is in progress. detecting
            // brackets drawFace, and the notify wakes FaceTrackManager's wait loop.
            if (!tracker.isDetect() && !FaceTrackManager.getInstance().isHandlingFace()) {
                detecting=true;
                FaceChecker.drawFace(argb, tracker.shape, width, height);
                detecting=false;
                synchronized (TrackThread.class) {
                    TrackThread.class.notify();
                }
            }
        }
        state = 3;
        // The frame goes to the renderer whether or not tracking ran.
        FrameRenderer.getInstance().submitFrame(argb, width, height, format, timestamp);
        state = 10;
    }

    public boolean isIdle() {
        return idle;
    }

    public int getStage() {
        return state;
    }

    public boolean isDetecting(){
        return detecting;
    }

}
