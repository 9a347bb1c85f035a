/*
 * Holds one process-wide Camera in static state and hands it out through open(), which reopens the
 * device only when a different facing is requested. getCameraId scans the hardware to cache the
 * front and back ids. configureParameters or configureParametersWithFlash should run after open(),
 * because they use currentFacing to pick the id for orientation. applyDisplayOrientation turns
 * screen rotation and sensor orientation into a preview rotation and records whether a front
 * preview counts as flipped. Open attempts broadcast CAMERA_OPEN_SUC or CAMERA_OPEN_FAIL intents
 * through the application context.
 */
package com.baidu.faceu.camera;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.util.Logger;

import java.util.List;

public class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    /**
     * MIN_FPS and MAX_FPS are whole frames per second, while the supported ranges are reported in
     * thousandths, hence the * 1000 when comparing.
     */
    private static final int MIN_FPS = 10;

    private static final int MAX_FPS = 15;

    private static final int SPARE_FPS = 20;

    public static final int PREVIEW_WIDTH = 640;

    public static final int PREVIEW_HEIGHT = 480;

    /**
     * Cached camera ids, -1 until getCameraId finds a camera with that facing.
     */
    private static int backCameraId = -1;

    private static int frontCameraId = -1;

    /**
     * Facing passed to the last open(), -1 after release or before any open; read by the configure
     * methods and applyDisplayOrientation.
     */
    private static int currentFacing = -1;

    public static final int FACING_BACK = 0;

    public static final int FACING_FRONT = 1;

    public static final int FACING_UNKNOWN = 2;

    private static Camera camera;

    /**
     * Set by applyDisplayOrientation: true only when the current facing is front and the sensor
     * orientation is 90.
     */
    private static boolean flipped = false;

    /**
     * Synchronized on the class so concurrent callers cannot open the device twice; returns the
     * shared camera, or null when the facing has no camera id or opening threw.
     */
    public synchronized static Camera open(int facing){
        if(camera == null){
            int cameraId = getCameraId(facing);
            if(-1 != cameraId){
                try {
                    camera = Camera.open(cameraId);
                    // Reading the parameters inside the try makes a camera that opened but cannot
                    // report parameters count as a failed open, leaving camera null.
                    camera.getParameters();
                    MyApplication.getContext().sendBroadcast(new Intent("intent.android.action.CAMERA_OPEN_SUC"));
                    Logger.debug("mytest","open suc");
                } catch (RuntimeException e) {
                    camera = null;
                    Logger.debug(TAG,e.toString());
                    MyApplication.getContext().sendBroadcast(new Intent("intent.android.action.CAMERA_OPEN_FAIL"));
                }
                // currentFacing is recorded even after a failed open; the next call still retries,
                // because camera is null.
                currentFacing = facing;
            }
        }else{
            // Asking for the held facing returns the existing instance untouched; a different
            // facing releases the device first, since only one Camera is held at a time.
            if(facing != currentFacing){
                camera.release();
                camera = null;
                currentFacing = -1;
                int cameraId = getCameraId(facing);
                if(-1 != cameraId){
                    try {
                        camera = Camera.open(cameraId);
                        MyApplication.getContext().sendBroadcast(new Intent("intent.android.action.CAMERA_OPEN_SUC"));
                        Logger.debug("mytest","open suc");
                    } catch (RuntimeException e) {
                        Logger.debug(TAG, e.toString());
                        // On this switching path the failure intent is sent only when the
                        // exception text contains the camera-service message; other failures are
                        // just logged and camera stays null.
                        if(e.toString().contains("Fail to connect to camera service")){
                            MyApplication.getContext().sendBroadcast(new Intent("intent.android.action.CAMERA_OPEN_FAIL"));
                            Logger.debug("mytest", e.toString());
                        }
                    }
                    currentFacing = facing;
                }
            }
        }
        return camera;
    }

    /**
     * Frees the device and resets currentFacing so the next open() starts fresh; does nothing when
     * no camera is held.
     */
    public synchronized static void release(){
        if(camera != null){
            camera.release();
            camera = null;
            currentFacing = -1;
        }
    }

    /**
     * Returns -1 for FACING_UNKNOWN, any other value, or a facing with no camera. The scan repeats
     * on every call while either id is still -1, for example on a device without a front camera,
     * and keeps the last id seen for each facing.
     */
    public static int getCameraId(int facing){
        int cameraId = -1;
        if(-1 == backCameraId || -1 == frontCameraId){
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraNum = Camera.getNumberOfCameras();
            for(int i = 0; i < cameraNum; i++){
                Camera.getCameraInfo(i, cameraInfo);
                if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
                    frontCameraId = i;
                    Logger.debug(TAG,"front camera id is " + frontCameraId);
                }else if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK){
                    backCameraId = i;
                    Logger.debug(TAG,"back camera id is " + backCameraId);
                }
            }
        }
        if(facing == FACING_BACK){
            cameraId = backCameraId;
        }else if(facing == FACING_FRONT){
            cameraId = frontCameraId;
        }
        return cameraId;
    }

    /**
     * Sets a 640x480 preview and auto white balance when white balance lock support is reported;
     * the fps check and the size and focus loops only log and change no setting.
     */
    public static void configureParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        applyDisplayOrientation(currentFacing == FACING_FRONT ? frontCameraId : backCameraId, camera);
        parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
        List<int[]> frameRates = parameters.getSupportedPreviewFpsRange();
        boolean minSupport = false;
        if(frameRates != null){
            for(int[] frameRate : frameRates){
                Logger.debug(TAG, String.format("min fps is %d and max fps is %d", frameRate[0],frameRate[1]));
                // the range has to cover MIN_FPS..MAX_FPS
                if(frameRate[0] <= MIN_FPS * 1000 && frameRate[1] >= MAX_FPS * 1000){
                    // For example a range of 7000..30000 qualifies, since 7000 <= 10000 and 30000
                    // >= 15000.
                    minSupport = true;
                    break;
                }
            }
        }
        if(minSupport){
            Logger.debug(TAG,"support the fps min fps " + MIN_FPS + " max fps " + MAX_FPS);
        }
        if (parameters.isAutoWhiteBalanceLockSupported()) {
            Logger.debug(TAG,"white balance support");
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        }else{
            Logger.debug(TAG,"white balance not support");
        }
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        for(Camera.Size size : sizeList){
            Logger.debug("camera","the size is "+size.width + " " + size.height);
        }
        List<String> focusMode =  parameters.getSupportedFocusModes();
        for(String mode : focusMode){
            Logger.debug(TAG,"support focus mode " +  mode);
        }

        // Nothing reaches the device until this call; Camera.setParameters throws a
        // RuntimeException if the device rejects a value such as the preview size.
        camera.setParameters(parameters);
    }

    /**
     * Same setup as configureParameters, plus torch flash when isOpen is true; false leaves the
     * current flash mode as it is rather than turning it off.
     */
    public static void configureParametersWithFlash(Camera camera, boolean isOpen){
        Camera.Parameters parameters = camera.getParameters();
        applyDisplayOrientation(currentFacing == FACING_FRONT ? frontCameraId : backCameraId, camera);
        parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
        List<int[]> frameRates = parameters.getSupportedPreviewFpsRange();
        boolean minSupport = false;
        if(frameRates != null){
            for(int[] frameRate : frameRates){
                Logger.debug(TAG, String.format("min fps is %d and max fps is %d", frameRate[0],frameRate[1]));
                // the range has to cover MIN_FPS..MAX_FPS
                if(frameRate[0] <= MIN_FPS * 1000 && frameRate[1] >= MAX_FPS * 1000){
                    minSupport = true;
                    break;
                }
            }
        }
        if(minSupport){
            Logger.debug(TAG,"support the fps min fps " + MIN_FPS + " max fps " + MAX_FPS);
        }
        if (parameters.isAutoWhiteBalanceLockSupported()) {
            Logger.debug(TAG,"white balance support");
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        }else{
            Logger.debug(TAG,"white balance not support");
        }
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        for(Camera.Size size : sizeList){
            Logger.debug("camera","the size is "+size.width + " " + size.height);
        }
        List<String> focusMode =  parameters.getSupportedFocusModes();
        for(String mode : focusMode){
            Logger.debug(TAG,"support focus mode " +  mode);
        }

        if(isOpen){
            parameters.setFlashMode(parameters.FLASH_MODE_TORCH);
        }
        camera.setParameters(parameters);
    }

    public static int getCurrentFacing() {
        return currentFacing;
    }

    /**
     * Maps the display rotation constant to degrees and combines it with the sensor orientation
     * into the value passed to setDisplayOrientation.
     */
    public static void applyDisplayOrientation(int cameraId, Camera camera){
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        WindowManager  windowManager = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();

        Logger.debug("camera","the rotation is " + rotation);
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Logger.debug(TAG,"the orientation is " + info.orientation);
        // Uses currentFacing rather than info.facing, so flipped follows the facing last requested
        // through open().
        if(90 == info.orientation && currentFacing == FACING_FRONT){
            flipped = true;
        }else{
            flipped = false;
        }
        int result;
        // info.facing 1 is CAMERA_FACING_FRONT, whose preview is mirrored, so the sum is negated:
        // orientation 270 with rotation 90 gives (360 - 360 % 360) % 360 = 0.
        if (info.facing == 1) {
            result = (360 - (degrees + info.orientation) % 360) % 360;
        } else {
            // Back camera example: orientation 90 with rotation 0 gives (90 - 0 + 360) % 360 = 90;
            // adding 360 keeps the result non-negative.
            result = (info.orientation - degrees +
                    360) % 360;
        }
        Logger.debug("camera","result is " + result);
        camera.setDisplayOrientation(result);
    }

    public static boolean isFlipped(){
        return flipped;
    }

    public boolean isEnabled(boolean isSupportTorch){
        return false;
    }

}
