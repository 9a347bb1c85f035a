package com.baidu.faceu.util;

import com.baidu.faceu.MyApplication;
import com.baidu.idl.facesdk.FaceSDK;
import com.baidu.idl.facesdk.FaceTracker;
import com.example.myapp.FaceData;

/**
 * Face work on plain pixel arrays: preview frame conversion, the face check of a material
 * picture through the face engine, and drawing the chosen material's face (the template) over
 * the face tracked in a frame.
 */
public class FaceChecker {

    private static final String TAG = FaceChecker.class.getSimpleName();
    private static final int FORMAT_BACK = 0;
    private static final int FORMAT_FRONT = 1;

    private static FaceTracker tracker;

    /**
     * The template face: the pixels inside its landmarks' box, cut out of the material picture.
     */
    private static class Template {
        final int[] pixels;
        final int width;
        final int height;

        Template(int[] pixels, int width, int height) {
            this.pixels = pixels;
            this.width = width;
            this.height = height;
        }
    }

    private static volatile Template template;

    /**
     * Turns an NV21 preview frame, sensor-sized w rows of h pixels, into upright ARGB pixels, h
     * rows of w: the back camera (format 0) turned a quarter clockwise, the front camera (1)
     * mirrored the same way the preview shows it, and a front camera mounted the other way
     * round (2) transposed.
     */
    public static void convertFrame(int[] argbOut, byte[] nv21, int h, int w, int fmt) {
        int frameWidth = h;
        int frameHeight = w;
        int frameSize = frameWidth * frameHeight;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sx;
                int sy;
                if (fmt == FORMAT_BACK) {
                    sx = y;
                    sy = frameHeight - 1 - x;
                } else if (fmt == FORMAT_FRONT) {
                    sx = frameWidth - 1 - y;
                    sy = frameHeight - 1 - x;
                } else {
                    sx = y;
                    sy = x;
                }
                int luma = (nv21[sy * frameWidth + sx] & 0xff) - 16;
                int uvIndex = frameSize + (sy >> 1) * frameWidth + (sx & ~1);
                int v = (nv21[uvIndex] & 0xff) - 128;
                int u = (nv21[uvIndex + 1] & 0xff) - 128;
                int c = 298 * (luma < 0 ? 0 : luma);
                int r = clamp((c + 409 * v + 128) >> 8);
                int g = clamp((c - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((c + 516 * u + 128) >> 8);
                argbOut[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    /**
     * Looks for a face in the picture; when there is one, its landmarks are set on faceData.
     */
    public static synchronized boolean check(FaceData faceData) {
        FaceTracker faceTracker = getTracker();
        faceTracker.tracking(faceData.getBmpARGB(), faceData.getHeight(), faceData.getWidth(),
                FaceSDK.ImgType.ARGB);
        if (faceTracker.isDetect()) {
            Logger.debug(TAG, "no face in the picture");
            return false;
        }
        faceData.setLandMarks(faceTracker.shape.clone());
        return true;
    }

    public static synchronized boolean hasFace(FaceData faceData) {
        FaceTracker faceTracker = getTracker();
        faceTracker.tracking(faceData.getBmpARGB(), faceData.getHeight(), faceData.getWidth(),
                FaceSDK.ImgType.ARGB);
        return !faceTracker.isDetect();
    }

    private static FaceTracker getTracker() {
        if (tracker == null) {
            tracker = new FaceTracker(MyApplication.getContext().getAssets(),
                    MyApplication.getContext(), "FaceU",
                    FaceSDK.AlignMethodType.CDNN, FaceSDK.ParsMethodType.NOT_USE);
        }
        return tracker;
    }

    /**
     * Makes the face inside the landmarks' box of this picture the template that drawFace
     * draws. Landmarks that give no box leave no template.
     */
    public static void checkFace(int[] argb, int[] landmarks, int w, int h, int config) {
        Logger.debug(TAG, "set the face template, config " + config);
        int[] box = landmarks == null ? null : boundingBox(landmarks, w, h);
        if (box == null) {
            template = null;
            return;
        }
        int faceWidth = box[2] - box[0];
        int faceHeight = box[3] - box[1];
        int[] pixels = new int[faceWidth * faceHeight];
        for (int y = 0; y < faceHeight; y++) {
            System.arraycopy(argb, (box[1] + y) * w + box[0], pixels, y * faceWidth, faceWidth);
        }
        template = new Template(pixels, faceWidth, faceHeight);
    }

    /**
     * Draws the template face, scaled, over the box of the tracked landmarks in shape.
     */
    public static void drawFace(int[] argb, int[] shape, int w, int h) {
        Template face = template;
        int[] box = boundingBox(shape, w, h);
        if (face == null || box == null) {
            return;
        }
        int boxWidth = box[2] - box[0];
        int boxHeight = box[3] - box[1];
        for (int y = 0; y < boxHeight; y++) {
            int ty = y * face.height / boxHeight;
            for (int x = 0; x < boxWidth; x++) {
                int tx = x * face.width / boxWidth;
                argb[(box[1] + y) * w + box[0] + x] = face.pixels[ty * face.width + tx];
            }
        }
    }

    /**
     * Left, top, right, bottom (exclusive) of the points, kept inside w by h; null when the points
     * span no area (e.g. all zero) or lie outside.
     */
    private static int[] boundingBox(int[] points, int w, int h) {
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        for (int i = 0; i + 1 < points.length; i += 2) {
            left = Math.min(left, points[i]);
            right = Math.max(right, points[i]);
            top = Math.min(top, points[i + 1]);
            bottom = Math.max(bottom, points[i + 1]);
        }
        if (right <= left || bottom <= top) {
            return null;
        }
        left = Math.max(left, 0);
        top = Math.max(top, 0);
        right = Math.min(right + 1, w);
        bottom = Math.min(bottom + 1, h);
        if (right <= left || bottom <= top) {
            return null;
        }
        return new int[]{left, top, right, bottom};
    }
}
