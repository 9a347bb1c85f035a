/*
 * Runs a full-screen camera capture screen: it opens a camera when the preview surface appears,
 * picks picture and preview sizes, starts the preview with focus, takes a JPEG on the capture
 * button and hands the saved image path to a confirm screen, then passes that screen's OK result
 * back to its own caller. The surface callbacks own the camera's lifetime: surfaceCreated opens
 * it, surfaceChanged configures it and starts preview, and surfaceDestroyed stops and releases it.
 * The switch button repeats the open and configure steps for another camera in between. The fields
 * camera, previewing and cameraId are shared by all these paths, and capture only fires while
 * previewing is true. saveBitmap mirrors or rotates a bitmap according to cameraId and writes it
 * as a JPEG under SAVE_DIR.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.R;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.widget.TitlebarView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FaceListCameraActivity extends Activity implements
        SurfaceHolder.Callback, View.OnClickListener {
    static final String TAG = FaceListCameraActivity.class.getSimpleName();
    /**
     * Result extra key under which the saved image path is returned, used only when the screen was
     * opened from the personal flow.
     */
    public static final String EXTRA_FILE_PATH = "KeyFilePath";
    /**
     * Boolean intent extra read in onCreate; when true, the background and title are hidden and
     * onActivityResult repackages the result.
     */
    public static final String EXTRA_FROM_PERSON = "KeyFromPerson";
    /**
     * Directory for the saved JPEGs; saveBitmap creates only its last level, with mkdir, when it
     * is missing.
     */
    public static final String SAVE_DIR = Environment.getExternalStorageDirectory()
            + "/faceu/";
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private ImageView switchView, captureView;
    private TitlebarView titlebar;
    private ImageView backgroundView;
    Camera camera = null;

    /**
     * True only between a startPreview and the next stopPreview; capture and surfaceChanged check
     * it before touching the preview.
     */
    boolean previewing;
    private int previewWidth;
    private int previewHeight;
    private int pictureWidth;
    private int pictureHeight;
    /**
     * Sorts supported sizes by width, ascending, for chooseSizes.
     */
    private SizeComparator sizeComparator = new SizeComparator();
    /**
     * Starts as a facing value, not an index. selectFrontCamera overwrites it with the index of
     * the first camera with that facing, keeps it unchanged if none matches, and sets it to -1 when
     * that is no camera index.
     */
    private int cameraId = 1;
    private boolean fromPersonal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_face_list_camera);
        titlebar = (TitlebarView) findViewById(R.id.titlebar_view);

        if (getIntent() != null) {
            fromPersonal = getIntent().getBooleanExtra(EXTRA_FROM_PERSON, false);
        }

        surfaceView = (SurfaceView) findViewById(R.id.face_list_camera_surface);
        switchView = (ImageView) findViewById(R.id.face_list_camera_switch);
        captureView = (ImageView) findViewById(R.id.face_list_camera_btn);
        backgroundView = (ImageView) findViewById(R.id.face_list_camera_bg);

        if (fromPersonal) {
            backgroundView.setVisibility(View.GONE);
            titlebar.titleView.setVisibility(View.INVISIBLE);
        }

        switchView.setOnClickListener(this);
        captureView.setOnClickListener(this);

        surfaceHolder = surfaceView.getHolder();
        // Fixes the surface buffer at 600x800, a 3:4 portrait shape that matches the view height
        // set below.
        surfaceHolder.setFixedSize(600, 800);
        surfaceHolder.addCallback(this);

        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // Keeps a 3:4 portrait frame: a 1080-pixel-wide screen gives a 1440-pixel-tall preview
        // view.
        int height = width * 4 / 3;
        surfaceView.getLayoutParams().width = width;
        surfaceView.getLayoutParams().height = height;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any non-OK result leaves this screen open, and requestCode is not checked, so an OK
        // result from any request finishes it.
        if (Activity.RESULT_OK == resultCode) {
            // The personal flow expects the path under EXTRA_FILE_PATH, so the confirm screen's
            // cut-file extra is copied into a fresh intent; other callers get the confirm screen's
            // data unchanged.
            if (fromPersonal) {
                Intent intent = new Intent();
                Bundle bundle = data.getExtras();
                intent.putExtra(EXTRA_FILE_PATH, bundle.getString(FaceListCameraConfirmActivity.EXTRA_CAMERA_CUT_FILE));
                this.setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                this.setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.info("", "----------------------------SurfaceHolder.Callback:surfaceCreated!");

        // cameraId is read here as a facing value, and the call replaces it with a camera index,
        // or -1 when there is none, before the open below.
        selectFrontCamera(cameraId); // 设置开始打开哪个摄像头
        // On -1 no camera is opened, so camera stays null and surfaceChanged skips configuring and
        // previewing.
        if (cameraId != -1) {
            camera = Camera.open(cameraId);
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                // A camera that cannot attach to the surface is released at once so it is not left
                // held; camera is then null and surfaceChanged skips the preview.
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "请检查摄像头是否正常或授予使用权限",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        Logger.info("", "----------------------------SurfaceHolder.Callback:surfaceChanged!");
        // The preview must be stopped before configureCamera changes its size, and clearing the
        // flag keeps capture from firing in between.
        if (previewing) {
            camera.stopPreview();
            previewing = false;
        }
        if (camera != null) {
            configureCamera();
            camera.startPreview();
            previewing = true;
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Cancels any focus pass still running before requestAutoFocus asks for a new one.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                camera.cancelAutoFocus();
            }
            requestAutoFocus();
        }
    }

    /**
     * Sorts both size lists by width, then takes the last picture size that is exactly 1280x960,
     * or the narrowest at index 0 if there is none. It then takes the preview size equal to that
     * picture size, or again the narrowest. Example: picture widths 640, 1280 and 1920 with
     * 1280x960 present give index 1; the preview matches 1280x960 if offered, or else falls back
     * to index 0. The four size fields it sets are read by configureCamera.
     */
    private void chooseSizes(Camera.Parameters parameters) {
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        Collections.sort(pictureSizes, sizeComparator);
        Collections.sort(previewSizes, sizeComparator);

        int finalPictureIndex = 0;
        for (int i = 0; i < pictureSizes.size(); ++i) {
            Camera.Size s = (Camera.Size) pictureSizes.get(i);
            if (s.width == 1280 && s.height == 960) {
                finalPictureIndex = i;
            }
            Logger.info(TAG, "initCamera:摄像头支持的pictureSizes: width = " + s.width
                    + "height = " + s.height);
        }
        pictureWidth = pictureSizes.get(finalPictureIndex).width;
        pictureHeight = pictureSizes.get(finalPictureIndex).height;
        int finalPreviewIndex = 0;
        for (int i = 0; i < previewSizes.size(); ++i) {
            Camera.Size s = (Camera.Size) previewSizes.get(i);
            if (s.width == pictureWidth && s.height == pictureHeight) {
                finalPreviewIndex = i;
            }
            Logger.info(TAG, "initCamera:摄像头支持的previewSizes: width = " + s.width
                    + "height = " + s.height);
        }
        previewWidth = previewSizes.get(finalPreviewIndex).width;
        previewHeight = previewSizes.get(finalPreviewIndex).height;
    }

    /**
     * Reads the camera's current parameters, fills in the sizes, JPEG format and continuous-video
     * focus when supported, and writes them back in one setParameters call. The preview is rotated
     * 90 degrees for portrait. Callers run it while the preview is stopped, before startPreview.
     */
    private void configureCamera() {
        Camera.Parameters parameters = camera.getParameters();
        chooseSizes(parameters); // 设置照片宽高
        camera.setDisplayOrientation(90); // 设置预览旋转角度

        parameters.setPictureFormat(ImageFormat.JPEG);

        parameters.setPictureSize(pictureWidth, pictureHeight);
        parameters.setPreviewSize(previewWidth, previewHeight);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO); // 设置持续不断的聚焦
        }
        camera.setParameters(parameters);
    }

    private void requestAutoFocus() {
        // Starts one autofocus pass only when auto focus is supported and the mode read back from
        // the camera is not continuous-video, so the mode configureCamera set decides whether this
        // runs.
        List<String> focusModes = camera.getParameters().getSupportedFocusModes();
        // Capture does not wait for this focus pass to finish. Continuous focus is left running.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)
                && !Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO.equals(camera.getParameters().getFocusMode())) {
            try {
                camera.autoFocus(new AutoFocusLogCallback(this));
            } catch (Exception e) {
                // autofocus failures are ignored
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.info("", "----------------------------SurfaceHolder.Callback:surfaceDestroyed!");
        // Clears the preview callback and releases the camera once the surface is gone; camera is
        // nulled so surfaceChanged and capture skip it until surfaceCreated opens another.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
            camera.release();
            camera = null;
        }
    }

    /**
     * Orders sizes by width alone, ascending; sizes of equal width compare as equal, and because
     * Collections.sort is stable they keep their list order.
     */
    private class SizeComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareSizes((Camera.Size) lhs, (Camera.Size) rhs);
        }

        public int compareSizes(Camera.Size left, Camera.Size right) {
            return left.width == right.width ? 0 : (left.width > right.width ? 1
                    : -1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.face_list_camera_switch:

                // Compares the current cameraId with each camera's facing value and stores the
                // index of the first camera whose facing differs; if none differs, cameraId stays
                // as it was.
                selectOtherCamera(cameraId);
                // The old camera is released before the new one is opened, because Camera.open
                // fails on a camera that is still held.
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    previewing = false;
                    camera.release();
                    camera = null;
                }
                camera = Camera.open(cameraId);
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                } catch (IOException e) {
                    if (camera != null) {
                        camera.release();
                        camera = null;
                    }
                    e.printStackTrace();
                }
                // Repeats the configure, preview and focus steps of surfaceChanged, since no
                // surface change follows a switch.
                if (camera != null) {
                    configureCamera();
                    camera.startPreview();
                    previewing = true;
                    requestAutoFocus();
                }

                break;
            case R.id.face_list_camera_btn:
                // takePicture needs a running preview, so taps while it is stopped or with no
                // camera do nothing.
                if (previewing && (camera != null)) {
                    camera.takePicture(shutterCallback, null, jpegCallback);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Built at field initialisation with this activity; jpegCallback receives the compressed image
     * of each capture.
     */
    private Camera.ShutterCallback shutterCallback = new ShutterLogCallback(this);
    private Camera.PictureCallback rawCallback = new PictureLogCallback(this);
    private Camera.PictureCallback jpegCallback = new PictureRotateCallback(this);

    /**
     * Scans cameras in index order and stores the index of the first one whose facing equals
     * cameraIdCur. Example: camera 0 facing back (0) and camera 1 facing front (1), so passing 1
     * stores 1. The analytics event is sent on every call.
     */
    private void selectFrontCamera(int cameraIdCur) {
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras(); // get cameras number
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo); // get camerainfo
            if (cameraInfo.facing == cameraIdCur) {
                // 代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
                cameraId = camIdx;
                break;
            }
        }
        // Example: on a device with one camera and no match, the kept value 1 is not below the
        // count of 1, so it becomes -1.
        if (cameraId >= cameraCount) {
            cameraId = -1;
        }

        Analytics.onEvent(MyApplication.getContext(), "EventTakePictureBtn", "EventFrontClick");
    }

    /**
     * Stores the first camera index whose facing differs from cameraIdCur and leaves cameraId
     * unchanged when every camera shares that facing; the analytics label depends on whether
     * cameraIdCur is 0.
     */
    private void selectOtherCamera(int cameraIdCur) {
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras(); // get cameras number
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo); // get camerainfo
            if (cameraInfo.facing != cameraIdCur) {
                // 代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
                cameraId = camIdx;
                break;
            }
        }
        if (cameraIdCur == 0) {
            Analytics.onEvent(MyApplication.getContext(), "EventTakePictureBtn", "EventBackClick");
        } else {
            Analytics.onEvent(MyApplication.getContext(), "EventTakePictureBtn", "EventFrontClick");
        }

    }

    // Lets the picture callback open the confirm screen.
    static void startConfirm(FaceListCameraActivity activity, String imagePath) {
        activity.startConfirmActivity(imagePath);
    }

    /**
     * Sends the path under "image_uri", which the confirm screen reads back; its result returns
     * through onActivityResult.
     */
    private void startConfirmActivity(String cutFile) {
        Intent intent = new Intent(this,
                FaceListCameraConfirmActivity.class);
        intent.putExtra("image_uri", cutFile);
        intent.putExtra(FaceListCameraConfirmActivity.EXTRA_FROM_PERSONAL, fromPersonal);
        startActivityForResult(intent, FaceListCameraConfirmActivity.REQUEST_CAPTURE);
    }

    /**
     * Mirrors or rotates the bitmap by cameraId, writes it at JPEG quality 100 to a file under
     * SAVE_DIR named after the current time in milliseconds, and returns that path. Write errors
     * are only logged, and the path is returned either way.
     */
    public String saveBitmap(Bitmap bmp) {
        long start = System.currentTimeMillis();
        bmp = transformBitmap(bmp, bmp.getWidth(), bmp.getHeight(), cameraId);
        Logger.debug("", "--------------------time1------------------>>>>" + (System.currentTimeMillis() - start));
        File dir = new File(SAVE_DIR);
        if (!dir.exists())
            dir.mkdir();
        String iconFileName = System.currentTimeMillis() + ".jpg";
        String iconFilePath = SAVE_DIR + iconFileName;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(iconFilePath);
            // 将Bitmap压缩成JPEG编码，100代表质量
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.debug("", "--------------------time2------------------>>>>" + (System.currentTimeMillis() - start));

        Logger.debug("", "--------------------time3------------------>>>>" + (System.currentTimeMillis() - start));
        return iconFilePath;
    }

    /**
     * Builds a width-by-height ARGB_8888 bitmap and draws the transformed source into it, scaled
     * to fit. cameraId 1 flips the source horizontally, 0 turns it 180 degrees, and any other
     * value leaves it as is. saveBitmap passes the source's own size, so nothing is scaled there:
     * a 960x1280 input stays 960x1280.
     */
    private Bitmap transformBitmap(Bitmap bmp, int width, int height,
            int cameraId) {
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        Bitmap resizedBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resizedBitmap);
        Matrix matrix = new Matrix();
        if (cameraId == 1) {
            matrix.postScale(-1, 1);
        } else if (cameraId == 0) {
            matrix.postRotate(180f);
        }
        // mirror or rotate the bitmap
        Bitmap temp = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight,
                matrix, true);
        // draw bitmap to canvas
        Rect src = new Rect(0, 0, temp.getWidth(), temp.getHeight());
        Rect dst = new Rect(0, 0, width, height);
        canvas.drawBitmap(temp, src, dst, null);
        return resizedBitmap;
    }
}
