/*
 * Ties the draw handler of a FaceView to the life of its overlay surface. Drawing is switched on
 * in surfaceCreated and off in surfaceDestroyed, and a size change is only logged.
 */
package com.baidu.faceu.widget;

import android.view.SurfaceHolder;

import com.baidu.faceu.util.Logger;

/**
 * Follows the overlay surface the frames are drawn on: drawing is enabled while it exists.
 */
class DrawSurfaceCallback implements SurfaceHolder.Callback {
    final FaceView faceView;

    DrawSurfaceCallback(FaceView faceview) {
        faceView = faceview;
    }

    public void surfaceCreated(SurfaceHolder surfaceholder)
    {
        Logger.debug(FaceView.TAG, "draw view surfaceCreated");
        faceView.drawHandler.setDrawEnabled(true);
    }

    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k)
    {
        Logger.debug(FaceView.TAG, "draw view surfaceChanged");
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
        Logger.debug(FaceView.TAG, "draw view surfaceDestroyed");
        faceView.drawHandler.setDrawEnabled(false);
    }
}
