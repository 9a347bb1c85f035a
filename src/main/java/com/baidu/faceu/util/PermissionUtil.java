package com.baidu.faceu.util;

import android.hardware.Camera;

@SuppressWarnings("deprecation")
public class PermissionUtil {

    private static final String TAG = PermissionUtil.class.getSimpleName();

    /**
     * True when a camera can be opened; the camera is released again at once.
     */
    public static boolean isCameraPermitted() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            Logger.error(TAG, "camera open failed: " + e.getMessage());
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
