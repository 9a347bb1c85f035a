package com.baidu.idl.facesdk;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Stand-in for FaceTracker of the face tracking engine (com.baidu.idl.facesdk), a native SDK that
 * can't be had. It finds a face by a plain pixel test: the largest block of skin-tone pixels at
 * least the minimum face size on each side. For a face it lays 72 landmark points inside that
 * box in the order the .pts files use (contour, left eye, left eyebrow, right eye, right eyebrow,
 * nose, mouth), x and y each, into shape, and isDetect() turns false; on a frame without one,
 * isDetect() stays true (still detecting) and shape keeps its last points.
 */
public class FaceTracker {

    private static final int POINT_COUNT = 72;
    // share of skin pixels a face box needs
    private static final float MIN_FILL = 0.5f;

    public int[] shape = new int[POINT_COUNT * 2];

    private boolean detect = true;
    private int minFaceSize = 40;

    public FaceTracker(AssetManager assetManager, Context context, String name,
            FaceSDK.AlignMethodType alignMethod, FaceSDK.ParsMethodType parsMethod) {
        // the stand-in loads no models, so the assets, context and options are not needed
    }

    public void set_isFineAlign(boolean fineAlign) {
        // the stand-in has one alignment
    }

    public void set_isVerifyLive(boolean verifyLive) {
        // the stand-in does no liveness check
    }

    public void set_min_face_size(int size) {
        minFaceSize = size;
    }

    public boolean isDetect() {
        return detect;
    }

    public void tracking(int[] argb, int rows, int cols, FaceSDK.ImgType type) {
        int[] box = findSkinBox(argb, rows, cols);
        if (box == null) {
            detect = true;
            return;
        }
        int[] points = new int[POINT_COUNT * 2];
        layoutPoints(points, box[0], box[1], box[2] - box[0], box[3] - box[1]);
        shape = points;
        detect = false;
    }

    private static boolean isSkin(int pixel) {
        int r = (pixel >> 16) & 0xff;
        int g = (pixel >> 8) & 0xff;
        int b = pixel & 0xff;
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && r - g > 15 && r > b;
    }

    /**
     * Returns left, top, right, bottom (exclusive) of the face, or null. Rows that hold at least
     * half a minimum face of skin make the longest run of rows; within it, columns that are skin
     * in at least half of those rows make the longest run of columns.
     */
    private int[] findSkinBox(int[] argb, int rows, int cols) {
        int[] rowCount = new int[rows];
        int[] colCount = new int[cols];
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < cols; x++) {
                if (isSkin(argb[y * cols + x])) {
                    rowCount[y]++;
                }
            }
        }
        int[] rowRun = longestRun(rowCount, minFaceSize / 2);
        if (rowRun == null || rowRun[1] - rowRun[0] < minFaceSize) {
            return null;
        }
        for (int y = rowRun[0]; y < rowRun[1]; y++) {
            for (int x = 0; x < cols; x++) {
                if (isSkin(argb[y * cols + x])) {
                    colCount[x]++;
                }
            }
        }
        int[] colRun = longestRun(colCount, (rowRun[1] - rowRun[0]) / 2);
        if (colRun == null || colRun[1] - colRun[0] < minFaceSize) {
            return null;
        }
        int skin = 0;
        for (int y = rowRun[0]; y < rowRun[1]; y++) {
            for (int x = colRun[0]; x < colRun[1]; x++) {
                if (isSkin(argb[y * cols + x])) {
                    skin++;
                }
            }
        }
        int area = (rowRun[1] - rowRun[0]) * (colRun[1] - colRun[0]);
        if (skin < area * MIN_FILL) {
            return null;
        }
        return new int[]{colRun[0], rowRun[0], colRun[1], rowRun[1]};
    }

    private static int[] longestRun(int[] counts, int threshold) {
        int[] best = null;
        int start = -1;
        for (int i = 0; i <= counts.length; i++) {
            boolean in = i < counts.length && counts[i] >= Math.max(threshold, 1);
            if (in && start < 0) {
                start = i;
            } else if (!in && start >= 0) {
                if (best == null || i - start > best[1] - best[0]) {
                    best = new int[]{start, i};
                }
                start = -1;
            }
        }
        return best;
    }

    private static void layoutPoints(int[] points, int left, int top, int width, int height) {
        int p = 0;
        // contour: 13 points from the left temple round the chin to the right temple
        p = arc(points, p, 13, left, top, width, height, 0.5f, 0.35f, 0.5f, 0.65f, Math.PI, 0, false);
        // left eye: 8 round it, then its centre
        p = arc(points, p, 8, left, top, width, height, 0.3f, 0.4f, 0.1f, 0.04f, Math.PI, -Math.PI, true);
        p = arc(points, p, 1, left, top, width, height, 0.3f, 0.4f, 0f, 0f, 0, 0, true);
        // left eyebrow: 8 along an arch
        p = arc(points, p, 8, left, top, width, height, 0.3f, 0.33f, 0.14f, 0.05f, Math.PI, 2 * Math.PI, false);
        // right eye and its centre
        p = arc(points, p, 8, left, top, width, height, 0.7f, 0.4f, 0.1f, 0.04f, 0, 2 * Math.PI, true);
        p = arc(points, p, 1, left, top, width, height, 0.7f, 0.4f, 0f, 0f, 0, 0, true);
        // right eyebrow
        p = arc(points, p, 8, left, top, width, height, 0.7f, 0.33f, 0.14f, 0.05f, 2 * Math.PI, Math.PI, false);
        // nose: 11 from the left of the bridge round the tip to the right
        p = arc(points, p, 11, left, top, width, height, 0.5f, 0.45f, 0.07f, 0.2f, Math.PI, 0, false);
        // mouth: 8 on the outer lip, 6 on the inner lip
        p = arc(points, p, 8, left, top, width, height, 0.5f, 0.8f, 0.15f, 0.06f, Math.PI, -Math.PI, true);
        arc(points, p, 6, left, top, width, height, 0.5f, 0.8f, 0.1f, 0.02f, Math.PI, -Math.PI, true);
    }

    /**
     * Writes count points on an ellipse given as fractions of the face box, from angle from
     * towards to (a closed ring leaves out the end, which equals the start), and returns the next
     * point index.
     */
    private static int arc(int[] points, int index, int count, int left, int top, int width, int height,
            float cx, float cy, float rx, float ry, double from, double to, boolean closed) {
        int steps = closed ? count : Math.max(count - 1, 1);
        for (int i = 0; i < count; i++) {
            double angle = from + (to - from) * i / steps;
            points[2 * (index + i)] = left + Math.round((width - 1) * (cx + rx * (float) Math.cos(angle)));
            points[2 * (index + i) + 1] = top + Math.round((height - 1) * (cy + ry * (float) Math.sin(angle)));
        }
        return index + count;
    }
}
