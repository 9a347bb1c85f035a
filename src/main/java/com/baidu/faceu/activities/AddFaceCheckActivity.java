/*
 * Checks the picture named by the intent's data for a face and hands the outcome back to the
 * caller. A background FaceCheckTask decodes the picture, shows it, runs FaceChecker and, on a
 * match, writes a full copy and a thumbnail; it then posts the resulting MaterialData, or null, to
 * FaceDetectHandler on the main looper. The handler shows a toast, sets the result and finishes.
 * Both hold the activity only through WeakReferences, so a closed screen is not kept alive.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.baidu.faceu.R;
import com.baidu.faceu.dao.model.MaterialData;
import com.baidu.faceu.util.BitmapDecoder;
import com.baidu.faceu.util.FaceChecker;
import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.Logger;
import com.example.myapp.FaceData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Checks the picture given as the intent's data for a face. It returns RESULT_OK with the boolean
 * "face_detect" and, when a face was found, the new local MaterialData under "data".
 */
public class AddFaceCheckActivity extends Activity {
    private static final String TAG = AddFaceCheckActivity.class.getSimpleName();
    /**
     * Size limit passed to BitmapDecoder.decodeUri when the picture is decoded.
     */
    private static final int MAX_SIZE = 640;
    /**
     * Thumbnail edge in pixels; the thumbnail is scaled to 120 by 120 whatever the picture's
     * shape.
     */
    private static final int SMALL_SIZE = 120;

    ImageView imageView;
    private FaceDetectHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_face);
        imageView = (ImageView) findViewById(R.id.imageview_show_face);
        // The handler must exist before the thread starts, because the task reads activity.handler
        // when it finishes.
        handler = new FaceDetectHandler(this);
        new Thread(new FaceCheckTask(this, getIntent().getData())).start();
    }

    /**
     * Decodes the picture, shows it, checks it for a face and keeps a copy and a thumbnail.
     */
    static class FaceCheckTask implements Runnable {
        final WeakReference<Activity> activityRef;
        private final Uri uri;

        FaceCheckTask(AddFaceCheckActivity activity, Uri uri) {
            activityRef = new WeakReference<Activity>(activity);
            this.uri = uri;
        }

        @Override
        public void run() {
            AddFaceCheckActivity activity = (AddFaceCheckActivity) activityRef.get();
            if (activity == null) {
                // With the activity gone, nothing is posted and no result is set.
                return;
            }
            // A null URI or a failed decode leaves the bitmap null, so the reply is null and
            // face_detect comes out false.
            Bitmap bitmap = uri == null ? null : BitmapDecoder.decodeUri(uri, MAX_SIZE);
            MaterialData material = null;
            if (bitmap != null) {
                activity.runOnUiThread(new FaceCheckBitmapSetter(this, bitmap));
                if (FaceChecker.check(new FaceData(bitmap))) {
                    material = save(bitmap);
                }
            }
            // Sent even when no face was found or saving failed, so the screen always closes with
            // a result.
            activity.handler.obtainMessage(0, material).sendToTarget();
        }

        private MaterialData save(Bitmap bitmap) {
            MaterialData material = new MaterialData();
            // Seconds shared by the id and both file names: at 1234567890 ms it is 1234567, giving
            // id user_1234567 and files 1234567.jpg and 1234567_s.jpg.
            long seconds = System.currentTimeMillis() / 1000;
            material.id = "user_" + seconds;
            material.materialType = 0;
            material.materialPath = FileUtil.getUserPath() + File.separator + seconds + ".jpg";
            material.smallMaterialPath = FileUtil.getUserSmallPath() + File.separator + seconds + "_s.jpg";
            try {
                write(bitmap, material.materialPath);
                write(Bitmap.createScaledBitmap(bitmap, SMALL_SIZE, SMALL_SIZE, true),
                        material.smallMaterialPath);
            } catch (IOException e) {
                Logger.error(TAG, "save face failed: " + e);
                // A failed write is treated like no face: null goes back and face_detect is false.
                return null;
            }
            return material;
        }

        private static void write(Bitmap bitmap, String path) throws IOException {
            File file = new File(path);
            // Creates the folders for the path if they do not exist yet.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG at quality 100; the stream is closed even when compression throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        }
    }

    /**
     * Shows the result and returns it to the caller.
     */
    static class FaceDetectHandler extends Handler {
        private final WeakReference<AddFaceCheckActivity> activityRef;

        FaceDetectHandler(AddFaceCheckActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<AddFaceCheckActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MaterialData material = (MaterialData) msg.obj;
            // The toast is posted whether or not the activity still exists.
            post(new FaceCheckResultToast(this, material != null));
            AddFaceCheckActivity activity = activityRef.get();
            if (activity != null) {
                Intent result = new Intent();
                // RESULT_OK is set in both cases, so callers must read face_detect; "data" holds
                // null when no face was kept.
                result.putExtra("face_detect", material != null);
                result.putExtra("data", material);
                activity.setResult(RESULT_OK, result);
                activity.finish();
            }
        }
    }
}
