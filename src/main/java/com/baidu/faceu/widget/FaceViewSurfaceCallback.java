/*
 * Ties the camera's lifetime to the FaceView's preview surface. When the surface appears and the
 * view wants preview but has no open camera, it opens the camera for the view's mode, configures
 * it, attaches the surface and the view's preview callback, starts preview and starts the frame
 * renderer. When the surface goes away it stops preview, releases the camera and resets tracking,
 * rendering, drawing and flash state. cameraOpened and cameraSurfaceHolder on the FaceView are the
 * state shared with the rest of the view.
 */
package com.baidu.faceu.widget;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.baidu.faceu.camera.CameraManager;
import com.baidu.faceu.tracking.FaceTrackManager;
import com.baidu.faceu.tracking.FrameRenderer;
import com.baidu.faceu.util.Logger;

import java.io.IOException;

class FaceViewSurfaceCallback implements android.view.SurfaceHolder.Callback {
    final FaceView faceView;

    FaceViewSurfaceCallback(FaceView faceview) {
        faceView = faceview;
    }

    public void surfaceCreated(SurfaceHolder surfaceholder)
    {
        Logger.debug(FaceView.TAG, "camera view surfaceCreated");
        faceView.cameraSurfaceHolder = surfaceholder;
        // Opens only when preview is requested and no camera is open yet, so a recreated surface
        // does not open the camera a second time.
        if (!faceView.cameraOpened && faceView.previewing)
            try
            {
                Camera camera = CameraManager.open(faceView.cameraMode);
                if (camera != null)
                {
                    CameraManager.configureParameters(camera);
                    // Display and callback are attached before startPreview so the first frames
                    // reach both the surface and the tracker.
                    camera.setPreviewDisplay(surfaceholder);
                    camera.setPreviewCallback(faceView.previewCallback);
                    camera.startPreview();
                    FrameRenderer.getInstance().start2();
                    faceView.cameraOpened = true;
                } else
                {
                    // A null camera leaves cameraOpened false, so the next surfaceCreated tries to
                    // open it again.
                    faceView.cameraOpened = false;
                }
            }
            catch(IOException ioexception)
            {
                // On an IOException the camera is released and the error printed; cameraOpened is not set.
                CameraManager.release();
                ioexception.printStackTrace();
            }
    }

    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k)
    {
        Logger.debug(FaceView.TAG, "camera view surfaceCreated");
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
        Logger.debug(FaceView.TAG, "camera view surfaceDestroyed");
        faceView.cameraSurfaceHolder = null;
        if (faceView.cameraOpened)
        {
            // CameraManager.open supplies the camera to shut down; stopPreview and clearing the
            // preview callback come before release so no further frames go to the tracker.
            Camera camera = CameraManager.open(faceView.cameraMode);
            if (camera != null)
            {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                CameraManager.release();
                // Landmarks, renderer, drawing and flash are reset so no face data or flash state
                // carries over to the next surface.
                FaceTrackManager.getInstance().resetLandmarks();
                FrameRenderer.getInstance().stop();
                faceView.cameraOpened = false;
                faceView.drawHandler.setDrawEnabled(false);
                faceView.flashOn = false;
            } else
            {
                faceView.cameraOpened = false;
            }
        }
    }
}
