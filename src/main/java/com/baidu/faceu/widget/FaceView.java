/*
 * A RelativeLayout holding a 1x1 camera preview surface and a full-size overlay surface whose
 * holder is given to FrameRenderer for drawing. Opening, closing, switching the facing camera and
 * toggling the flash go through CameraManager and share the flags cameraOpened, previewing,
 * flashOn and cameraMode. Each start in these methods attaches previewCallback and calls
 * FrameRenderer.start2. Each stop clears the callback, resets FaceTrackManager landmarks and stops
 * the renderer. A theme picks a track for MediaPlayer. For a MusicTheme, a name is drawn by
 * DrawHandler on its own thread into a bitmap that becomes the renderer's overlay. Recording is
 * delegated to VideoRecorder.
 */
package com.baidu.faceu.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.camera.CameraManager;
import com.baidu.faceu.media.VideoRecorder;
import com.baidu.faceu.media.VideoRecorder.RecordCallback;
import com.baidu.faceu.tracking.FaceTrackManager;
import com.baidu.faceu.tracking.FrameRenderer;
import com.baidu.faceu.util.Logger;
import com.example.myapp.FaceData;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

public class FaceView extends RelativeLayout {

    /**
     * openCamera uses this as the preview display and opens nothing while it is null.
     */
    SurfaceHolder cameraSurfaceHolder;
    private HandlerThread drawThread;
    /**
     * Bound to drawThread's looper; it is replaced whenever that thread is recreated in
     * onAttachedToWindow.
     */
    DrawHandler drawHandler;

    private OnCameraPermissionListener cameraPermissionListener;
    
    private PreviewSurfaceView cameraView;
    private OverlaySurfaceView drawView;
    
    /**
     * The only message code DrawHandler handles: render showName into the overlay bitmap.
     */
    private final static int MSG_DRAW_NAME = 2;
    private final static int DEFAULT_CAMERA_MODE = 1;
    private final static int FRONT_CAMERA_MODE = 1;
    private final static int MSG_DRAW_FRAME = 1;
    static final String TAG = FaceView.class.getSimpleName();
    
    /**
     * Passed to CameraManager.open; it starts on the front-facing camera.
     */
    int cameraMode = Camera.CameraInfo.CAMERA_FACING_FRONT;
    boolean cameraOpened = false;
    boolean flashOn = false;
    /**
     * Starts true, so openCamera returns at once until closeCamera has run and cleared it.
     */
    boolean previewing = true;

    private boolean musicEnabled = false;
    private MediaPlayer mediaPlayer;
    private Theme theme;
    private String showName;

    public FaceView(Context context) {
        super(context);
        initViews();
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Field initializers run before the constructor body, so these callbacks already exist when
     * initViews registers them.
     */
    private SurfaceHolder.Callback cameraSurfaceCallback = new FaceViewSurfaceCallback(this);

    private SurfaceHolder.Callback drawSurfaceCallback = new DrawSurfaceCallback(this);

    Camera.PreviewCallback previewCallback = new FaceViewPreviewCallback(this);

    public static class Theme {
        public ThemeType type = ThemeType.ESpringTheme;
    }

    public enum ThemeType {
        ESpringTheme
    }

    /**
     * Fixed layout data for drawing a name of two to five characters onto a background image, plus
     * the music path and elements of a theme.
     */
    public static class MusicTheme extends Theme {

        public static final int TEXT_SIZE = 22;
        public static final int TEXT_COLOR = Color.WHITE;

        /**
         * Each array holds one x,y pair per character for Canvas.drawPosText, so its length must
         * be twice the name length: two pairs for TWO_WORD_POINTS, five for FIVE_WORD_POINTS.
         */
        public static final float[] TWO_WORD_POINTS = new float[]{9f, 42f, 9f, 94f};
        public static final float[] THREE_WORD_POINTS = new float[]{9f, 42f, 9f, 68f, 9f, 94f};
        public static final float[] FOUR_WORD_POINTS = new float[]{9f, 44f, 9f, 69f, 9f, 94f, 9f, 119f};
        public static final float[] FIVE_WORD_POINTS = new float[]{9f, 40f, 9f, 67f, 9f, 94f, 9f, 121f, 9f, 148f};

        /**
         * Destination rectangles stored with the rendered bitmap in DrawResult; the two- and
         * three-character cases share one rect and one background asset.
         */
        public static final Rect TWO_WORD_RECT = new Rect(336, 312, 375, 425);
        public static final Rect THREE_WORD_RECT = new Rect(336, 312, 375, 425);
        public static final Rect FOUR_WORD_RECT = new Rect(336, 284, 375, 425);
        public static final Rect FIVE_WORD_RECT = new Rect(336, 260, 375, 425);

        public static class ThemeItem {
            public Bitmap bitmap;
            public Rect rect;
        }

        public int themeId = -1;
        public boolean enabled = true;
        public String musicPath;
        public List<ThemeItem> elements;

        /**
         * The rendered name bitmap plus its destination rect, passed together to
         * FrameRenderer.setOverlay.
         */
        public static class DrawResult {
            public Bitmap bitmap;
            public Rect rect;
        }

        public MusicTheme(int themeId, boolean enabled, String musicPath,
            List<ThemeItem> elements) {
            super();
            this.themeId = themeId;
            this.enabled = enabled;
            this.musicPath = musicPath;
            this.elements = elements;
        }
    }

    private void initViews() {
        cameraView = new PreviewSurfaceView(getContext());
        drawView = new OverlaySurfaceView(getContext());

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The preview surface is added at 1x1 so the camera has a display target; what the user
        // sees is drawn on drawView through FrameRenderer.
        addView(cameraView, new LayoutParams(1, 1));
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        addView(drawView, params);

        cameraView.getHolder().addCallback(cameraSurfaceCallback);
        drawView.getHolder().addCallback(drawSurfaceCallback);

        // FrameRenderer is a singleton, so the most recently built FaceView's overlay holder is
        // the one it draws to.
        FrameRenderer.getInstance().setSurfaceHolder(drawView.getHolder());
        // Name rendering decodes assets and draws on a Canvas, so it runs on this thread instead
        // of the UI thread.
        drawThread = new HandlerThread("drawthread");
        drawThread.start();
        drawHandler = new DrawHandler(this, drawThread.getLooper());
    }

    public void setCameraPermision(OnCameraPermissionListener l) {
        cameraPermissionListener = l;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach, the thread started in initViews is reused; a new one is made only
        // after a detach has quit it.
        if (drawThread == null) {
            drawThread = new HandlerThread("drawthread");
            drawThread.start();
            drawHandler = new DrawHandler(this, drawThread.getLooper());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (drawThread != null) {
            // quit stops the looper and drops any pending draw messages; nulling the field lets
            // the next attach start a fresh thread.
            drawThread.quit();
            drawThread = null;
        }
    }

   
    /**
     * Frame saving is switched on before recording starts; the result is whatever VideoRecorder
     * reports.
     */
    public boolean startTracking(RecordCallback recordCallback) {
        FrameRenderer.getInstance().enableSaving();
        return VideoRecorder.getInstance().startRecord(recordCallback);
    }

    public boolean stopTracking() {
        // The reverse order: saving stops before the recorder is stopped.
        FrameRenderer.getInstance().disableSaving();
        return VideoRecorder.getInstance().stopRecord();
    }

    public void setFaceCallback(FaceCallback callback) {
        FrameRenderer.getInstance().saveBitmap(callback);
    }

    public void openCamera() {
        if (previewing)
            return;
        if (!cameraOpened) {
            // The camera opens only once cameraSurfaceHolder is set. On IOException it is released,
            // and cameraOpened stays false.
            if (cameraSurfaceHolder != null) {
                try {
                    // Configure, set the display, attach the frame callback, start the preview,
                    // then start the renderer; cameraOpened becomes true only after every step has
                    // succeeded.
                    Camera camera = CameraManager.open(cameraMode);
                    CameraManager.configureParameters(camera);
                    camera.setPreviewDisplay(cameraSurfaceHolder);
                    camera.setPreviewCallback(previewCallback);
                    camera.startPreview();
                    FrameRenderer.getInstance().start2();
                    cameraOpened = true;
                } catch (IOException e) {
                    CameraManager.release();
                    e.printStackTrace();
                }
            }
        }
        // Set even when no camera was opened (null holder or IOException), so further openCamera
        // calls return early until closeCamera runs.
        previewing = true;
    }

    public void closeCamera() {
        if (!previewing)
            return;
        if (cameraOpened) {
            // The camera is fetched through CameraManager.open for the current mode before it is
            // stopped.
            Camera camera = CameraManager.open(cameraMode);
            if (camera != null) {
                // The preview callback is cleared before release so no frame arrives after the
                // camera is gone; then tracking state and the renderer are reset.
                camera.stopPreview();
                camera.setPreviewCallback(null);
                CameraManager.release();
                FaceTrackManager.getInstance().resetLandmarks();
                FrameRenderer.getInstance().stop();
                cameraOpened = false;
                drawHandler.setDrawEnabled(false);
                // Releasing the camera turns its torch off, so the flag follows.
                flashOn = false;
            } else {
                cameraOpened = false;
            }

        }
        // Cleared even when no camera was open, which re-arms openCamera.
        previewing = false;
    }

    /**
     * Same-mode calls do nothing. If a camera is open it is torn down as in closeCamera, but
     * previewing is left alone. The new mode is then opened only when previewing is true, for
     * example front to back while previewing. Otherwise only cameraMode changes and a later
     * openCamera uses it. Unlike openCamera, the restart uses cameraView's holder.
     */
    public synchronized void setCameraMode(int newCameraMode) {
        if (newCameraMode == cameraMode) {
            return;
        }

        if (cameraOpened) {
            Camera camera = CameraManager.open(cameraMode);
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                CameraManager.release();
                FaceTrackManager.getInstance().resetLandmarks();
                FrameRenderer.getInstance().stop();
                cameraOpened = false;
                drawHandler.setDrawEnabled(false);
            } else {
                cameraOpened = false;
            }
        }

        cameraMode = newCameraMode;

        if (!cameraOpened && previewing) {
            try {
                Camera camera = CameraManager.open(cameraMode);
                if (camera != null) {
                    CameraManager.configureParameters(camera);
                    camera.setPreviewDisplay(cameraView.getHolder());
                    camera.setPreviewCallback(previewCallback);
                    camera.startPreview();
                    FrameRenderer.getInstance().start2();
                    cameraOpened = true;
                } else {
                    cameraOpened = false;
                }
            } catch (IOException e) {
                CameraManager.release();
                e.printStackTrace();
            }
        }
        // Any mode switch leaves the flash off, since the camera was released.
        flashOn = false;
    }


    /**
     * Returns false unless the back camera is open and previewing on a device with a flash, and
     * also when the flash is already in the requested state. Otherwise the camera is released and
     * reopened with flash or plain parameters. Only a completed restart returns true.
     */
    public synchronized boolean setFlashEnabled(boolean enabled) {
        if (cameraMode != Camera.CameraInfo.CAMERA_FACING_BACK || !cameraOpened
            || !previewing
            || !MyApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return false;
        }

        if (flashOn != enabled){
            Camera camera = CameraManager.open(cameraMode);

            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                CameraManager.release();
                FaceTrackManager.getInstance().resetLandmarks();
                FrameRenderer.getInstance().stop();
                camera = CameraManager.open(cameraMode);
                if (camera != null) {
                    if (enabled)
                        CameraManager.configureParametersWithFlash(camera, true);
                    else
                        CameraManager.configureParameters(camera);
                    // A failed setPreviewDisplay is only logged; the callback and preview are
                    // still started.
                    try {
                        camera.setPreviewDisplay(cameraView.getHolder());
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger.debug(TAG, e.toString());
                    }

                    camera.setPreviewCallback(previewCallback);
                    camera.startPreview();
                    FrameRenderer.getInstance().start2();
                    cameraOpened = true;
                    flashOn = enabled;

                    return true;
                } else {
                    cameraOpened = false;
                    return false;
                }
            } else {
                cameraOpened = false;
            }
        }

        return false;
    }
    
    /**
     * Only logs; the camera is not opened or closed here.
     */
    public void onResume() {
    	Logger.debug(TAG, "onResume");
    }
    
    public int getCameraMode() {
        return cameraMode;
    }

    /**
     * Clears the name, the overlay and the output path before handing the face to the tracker,
     * unlike setFaceDataAndName, which sets them.
     */
    public void setFaceData(FaceData faceData) {
        showName = null;
        FrameRenderer.getInstance().setOverlay(null);
        FrameRenderer.getInstance().setOutputPath(null);
        FaceTrackManager.getInstance().submitFace(faceData);
    }
    
    public void onPause() {
    	Logger.debug(TAG, "onPause");
    }

    public synchronized void setTheme(Theme newTheme) {
        // The renderer gets the new theme first; the old theme is kept so restartMusic can compare
        // tracks.
        FrameRenderer.getInstance().setListener(newTheme);
        Theme oldTheme = theme;
        theme = newTheme;
        restartMusic(oldTheme);
    }

    /**
     * Ensures a player exists and does nothing if the flag already matches. Enabling plays only
     * for a MusicTheme with a non-null path; otherwise the flag is set and nothing plays until
     * restartMusic runs for a later theme.
     */
    public synchronized void setMusicEnabled(boolean enabled) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (mediaPlayer == null) {
            return;
        }
        if (musicEnabled == enabled) {
            return;
        }
        musicEnabled = enabled;
        if (enabled) {
            if (theme != null && theme instanceof MusicTheme) {
                String musicPath = ((MusicTheme)theme).musicPath;
                if (musicPath == null) {
                    return;
                }

                try {
                    mediaPlayer.setDataSource(((MusicTheme)theme).musicPath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    // On completion LoopPlaybackListener is called, which keeps the track
                    // repeating.
                    mediaPlayer.setOnCompletionListener(new LoopPlaybackListener(this));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The player is released and dropped because MediaPlayer accepts setDataSource only in
            // its idle state, so each enable starts from a new instance.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private synchronized void restartMusic(Theme oldTheme) {
        // Switching between two MusicThemes with the same non-null path leaves the current
        // playback running.
        if (oldTheme != null && oldTheme instanceof MusicTheme && theme instanceof MusicTheme) {
            if (((MusicTheme)oldTheme).musicPath != null && ((MusicTheme)oldTheme).musicPath.equals(((MusicTheme)theme).musicPath)) {
                return;
            }
        }
        // Toggling off then on releases the old player and loads the new theme's path; a theme
        // that is not a MusicTheme leaves music untouched.
        if (theme instanceof MusicTheme && musicEnabled) {
            setMusicEnabled(false);
            setMusicEnabled(true);
        }
    }

    public Theme getTheme() {
        return theme;
    }

    public void setFaceDataAndName(FaceData faceData, String name) {
        showName = name;
        FrameRenderer.getInstance().setOutputPath(name);
        FaceTrackManager.getInstance().submitFace(faceData);
        // For a MusicTheme the overlay is rebuilt on the draw thread; for other themes or a null
        // name it is cleared at once.
        if (theme instanceof MusicTheme && showName != null) {
            drawHandler.sendEmptyMessage(MSG_DRAW_NAME);
        } else {
            FrameRenderer.getInstance().setOverlay(null);
        }
    }

    public String getShowName() {
        return showName;
    }
    public void setShowName(String name) {
        showName = name;
        if (theme instanceof MusicTheme && showName != null) {
            drawHandler.sendEmptyMessage(MSG_DRAW_NAME);
        } else {
            FrameRenderer.getInstance().setOverlay(null);
        }
    }

    public interface FaceCallback {
        void onFaceName(String name);
        void onFaceResult(int result, String msg);
    }

    public interface OnCameraPermissionListener {
        void onCameraPermission();
    }
    
    /**
     * Holds the view through a WeakReference so a message queued on the draw thread does not keep
     * a detached FaceView alive.
     */
    static class DrawHandler extends Handler {
        public static final int PREVIEW_WIDTH = 480;
        public static final int PREVIEW_HEIGHT = 640;
        private boolean drawEnabled = false;
        private final int maxTextSize = 72;
        private int[] landmarkPoints = new int[144];
        private int[] faceCount = new int[1];
        private float[] confidence = new float[1];
        private final float[] offsetRatios = new float[]{0, 0.147f, 0.82f, 0.82f};
        private WeakReference<FaceView> viewRef;

        public void setDrawEnabled(boolean enabled) {
            drawEnabled = enabled;
        }

        /**
         * The stream is closed in finally even if decoding throws.
         */
        private static Bitmap decodeAsset(Context context, String name, BitmapFactory.Options options) throws IOException {
            InputStream in = context.getAssets().open(name);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        }

        public DrawHandler(FaceView faceView, Looper looper) {
            super(looper);
            viewRef = new WeakReference<>(faceView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DRAW_NAME: {
                    if (viewRef != null && viewRef.get() != null && viewRef.get().showName != null) {
                        String showName = viewRef.get().showName;
                        Bitmap bm = null;
                        Rect rect = null;
                        float[] textPoints = null;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A mutable bitmap is needed because Canvas(Bitmap) draws directly into
                        // it.
                        options.inMutable = true;

                        // pick the background image and glyph positions by name length
                        try {

                            // Length selects the asset, rect and points: 2 or 3 characters share
                            // two_words.png and TWO_WORD_RECT but use different points. "ABCD"
                            // gets four_words.png with four point pairs. Any other length leaves
                            // bm null.
                            if (2 == showName.length() || 3 == showName.length()) {
                                bm = decodeAsset(viewRef.get().getContext(), "two_words.png", options);
                                rect = MusicTheme.TWO_WORD_RECT;
                                textPoints = 2 == showName.length() ? MusicTheme.TWO_WORD_POINTS : MusicTheme.THREE_WORD_POINTS;
                            } else if (4 == showName.length()) {
                                bm = decodeAsset(viewRef.get().getContext(), "four_words.png", options);
                                rect = MusicTheme.FOUR_WORD_RECT;
                                textPoints = MusicTheme.FOUR_WORD_POINTS;
                            } else if (5 == showName.length()) {
                                bm = decodeAsset(viewRef.get().getContext(), "five_words.png", options);
                                rect = MusicTheme.FIVE_WORD_RECT;
                                textPoints = MusicTheme.FIVE_WORD_POINTS;
                            }

                        } catch (Exception e) {

                        }

                        // bm is null for lengths outside 2–5 or when decoding failed, since the
                        // catch swallows the error; either way the overlay is cleared.
                        if (bm != null) {
                            Log.d("texttest", String.format("the size of the bitmap is %d %d", bm.getWidth(), bm.getHeight()));
                            Canvas canvas = new Canvas(bm);

                            Paint paint = new Paint();
                            paint.setTextSize(MusicTheme.TEXT_SIZE);
                            paint.setColor(MusicTheme.TEXT_COLOR);

                            // Each character goes at its own x,y pair; the branch above guarantees
                            // the point count matches the name length.
                            canvas.drawPosText(showName, textPoints, paint);

                            MusicTheme.DrawResult drawResult = new MusicTheme.DrawResult();
                            drawResult.bitmap = bm;
                            drawResult.rect = rect;
                            // The overlay is handed to FrameRenderer from the draw thread, not the
                            // UI thread.
                            FrameRenderer.getInstance().setOverlay(drawResult);
                        } else {
                            FrameRenderer.getInstance().setOverlay(null);
                        }
                    }
                }
                break;
            }
        }
    }

}
