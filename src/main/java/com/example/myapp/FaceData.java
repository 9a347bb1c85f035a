package com.example.myapp;

import android.graphics.Bitmap;

/**
 * A material picture as the face engine takes it: its ARGB pixels and size, the material's config
 * and the face landmarks (72 points, x and y each).
 */
public class FaceData {

    private int[] bmpARGB;
    private int width;
    private int height;
    private int config;
    private int[] landMarks;

    public FaceData(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        bmpARGB = new int[width * height];
        bitmap.getPixels(bmpARGB, 0, width, 0, 0, width, height);
    }

    public int getConfig() {
        return config;
    }

    public void setConfig(int config) {
        this.config = config;
    }

    public int[] getLandMarks() {
        return landMarks;
    }

    public void setLandMarks(int[] landMarks) {
        this.landMarks = landMarks;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int[] getBmpARGB() {
        return bmpARGB;
    }
}
