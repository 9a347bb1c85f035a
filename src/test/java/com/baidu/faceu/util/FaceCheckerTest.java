package com.baidu.faceu.util;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceCheckerTest {

    @Test
    public void backCameraFrameTurnsUprightInItsColours() {
        // sensor frame 640 x 480: left half red (Y 81, U 90, V 240), right half grey (Y 126)
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        for (int i = 0; i < 640 * 480; i++) {
            nv21[i] = (byte) (i % 640 < 320 ? 81 : 126);
        }
        for (int i = 640 * 480; i < nv21.length; i += 2) {
            boolean red = (i - 640 * 480) % 640 < 320;
            nv21[i] = (byte) (red ? 240 : 128);
            nv21[i + 1] = (byte) (red ? 90 : 128);
        }
        int[] argb = new int[480 * 640];
        FaceChecker.convertFrame(argb, nv21, 640, 480, Camera.CameraInfo.CAMERA_FACING_BACK);
        // upright, the sensor's left half is the top of the picture
        assertEquals(0xFFFF0000, argb[100 * 480 + 240]);
        assertEquals(0xFF808080, argb[500 * 480 + 240]);
    }
}
