/*
 * A test screen that drives a FaceView through buttons: switching the camera mode, starting worker
 * tasks for the picture and flash buttons, starting and stopping tracking, applying a sample
 * theme, toggling music, blurring a sample image, and adding a face from a picked image. The
 * FaceView is kept square at screen width and follows the activity's resume and pause. The on/off
 * state for record, flash and audio lives only in each button's label. The decoded sample asset is
 * cached in a field shared by the theme and blur buttons. Picking an image chains into
 * AddFaceCheckActivity, whose result is only logged.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.R;
import com.baidu.faceu.blur.Blur;
import com.baidu.faceu.dao.model.MaterialData;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.widget.FaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FaceViewTestActivity extends Activity implements View.OnClickListener {
    static final String TAG = FaceViewTestActivity.class.getSimpleName();
    FaceView faceView;
    private Button switchButton;
    private Button takePictureButton;
    private Button recordButton;
    private Button flashButton;
    private Button addFaceButton;
    private Button springThemeButton;
    private Button audioButton;
    private Button blurButton;
    /**
     * Decoded once from the activity_couplet.png asset on first use by the theme or blur button,
     * then reused.
     */
    private Bitmap        sampleBitmap;

    /**
     * Request codes that tell the gallery pick apart from the face-check step in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_CHECK_FACE = 2;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);
        faceView = (FaceView) findViewById(R.id.faceview);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        ViewGroup.LayoutParams params = faceView.getLayoutParams();
        // Makes the view square: a 1080-pixel-wide display gives a 1080x1080 FaceView.
        params.height = width;
        params.width = width;
        faceView.setLayoutParams(params);

        switchButton = (Button) findViewById(R.id.btn_switch);
        takePictureButton = (Button) findViewById(R.id.btn_take_picture);
        recordButton = (Button) findViewById(R.id.btn_record);
        flashButton = (Button) findViewById(R.id.btn_flash);
        addFaceButton = (Button) findViewById(R.id.btn_add_face);
        springThemeButton = (Button) findViewById(R.id.btn_spring_theme);
        audioButton = (Button) findViewById(R.id.btn_audio);
        blurButton  = (Button) findViewById(R.id.btn_blur);

        switchButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        takePictureButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        addFaceButton.setOnClickListener(this);
        springThemeButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        blurButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
        // FaceView gets its resume and pause from the activity lifecycle, after analytics.
        faceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPause(this);
        faceView.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_switch:
            int mode = faceView.getCameraMode();
            // Flips the mode between 0 and 1; any other mode is left unchanged.
            if (mode == 1) {
                faceView.setCameraMode(0);
            } else if (mode == 0) {
                faceView.setCameraMode(1);
            }
            break;
        case R.id.btn_take_picture:
            // Runs off the UI thread through a task that holds this activity.
            new Thread(new TakePicTask(this)).start();
            break;
        case R.id.btn_record:
            // The label is the state: "record" means not tracking, so a tap starts tracking and
            // shows "stop"; a label matching neither word does nothing.
            if (recordButton.getText().equals("record")) {
                recordButton.setText("stop");
                faceView.startTracking(new VideoTestCallback(this));
            } else if (recordButton.getText().equals("stop")) {
                recordButton.setText("record");
                faceView.stopTracking();
            }
            break;
        case R.id.btn_flash:
            // Any label other than "on" takes the second branch, which starts StopPreviewTask and
            // sets the label to "on".
            if (flashButton.getText().equals("on")) {
                flashButton.setText("off");
                new Thread(new StartPreviewTask(this)).start();
            } else {
                flashButton.setText("on");
                new Thread(new StopPreviewTask(this)).start();
            }
            break;
        case R.id.btn_add_face:
            // Lets the user choose any image; the chosen URI comes back under REQUEST_PICK_IMAGE.
            Intent it = new Intent(Intent.ACTION_PICK);
            it.setType("image/*");
            startActivityForResult(it, REQUEST_PICK_IMAGE);
            break;
        case R.id.btn_spring_theme:
            // TODO reuse sample code, please refactor
            if (sampleBitmap == null) {
                AssetManager am = getAssets();
                try {
                    InputStream in = am.open("activity_couplet.png");
                    try {
                        sampleBitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (sampleBitmap != null) {
                FaceView.MusicTheme.ThemeItem item = new FaceView.MusicTheme.ThemeItem();
                item.bitmap = sampleBitmap;
                // Places the sample bitmap in a 480x480 rectangle at the origin.
                item.rect = new Rect(0, 0, 480, 480);
                List<FaceView.MusicTheme.ThemeItem> themeItems = new ArrayList<FaceView.MusicTheme.ThemeItem>();
                themeItems.add(item);
                //FIXME get the sample audio data on sdcard temp
                FaceView.MusicTheme theme = new FaceView.MusicTheme(
                        0,
                        true,
                        "/sdcard/test.mp3",
                        themeItems);
                faceView.setTheme(theme);
                faceView.setShowName(getString(R.string.str_huge));
            }
            break;
        case R.id.btn_audio:
            // Uses the same label-as-state toggle as flash: "on" enables music and shows "off".
            if (audioButton.getText().equals("on")) {
                audioButton.setText("off");
                faceView.setMusicEnabled(true);;
            } else {
                audioButton.setText("on");
                faceView.setMusicEnabled(false);;
            }
            break;

        case R.id.btn_blur:
            if (sampleBitmap == null) {
                AssetManager am = getAssets();
                try {
                    InputStream in = am.open("activity_couplet.png");
                    try {
                        sampleBitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (sampleBitmap != null) {
                // An output buffer the size of the sample, which Blur fills. The call's elapsed
                // milliseconds are logged, and the result is written as PNG, where the quality
                // value 100 has no effect because PNG is lossless.
                Bitmap blurBitmap = Bitmap.createBitmap(sampleBitmap.getWidth(), sampleBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                long start = Calendar.getInstance().getTimeInMillis();
                Blur.getBlurBitmap(sampleBitmap, blurBitmap, sampleBitmap.getWidth(), sampleBitmap.getHeight(), 6);
                Log.d("blur", "time consumed for blur is " + (Calendar.getInstance().getTimeInMillis() - start));
                try {
                    FileOutputStream out = new FileOutputStream(new File("/sdcard/blur.png"));
                    try {
                        blurBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A two-step flow: a picked image URI is forwarded to AddFaceCheckActivity, whose reply
        // carries a "face_detect" flag and, on success, a MaterialData under "data" that is only
        // logged here.
        if (REQUEST_PICK_IMAGE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                Uri uri = data.getData();
                Logger.debug(TAG, "the uri is " + uri);
                Intent it = new Intent(getApplicationContext(), AddFaceCheckActivity.class);
                it.setData(uri);
                startActivityForResult(it, REQUEST_CHECK_FACE);
            }
        } else if (REQUEST_CHECK_FACE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                boolean faceDetected = data.getBooleanExtra("face_detect", false);
                if (faceDetected) {
                    Parcelable parcelable = data.getParcelableExtra("data");
                    if (null != parcelable && parcelable instanceof MaterialData) {
                        Logger.debug(TAG, "receive material data" + ((MaterialData)parcelable).toString());
                    }
                } else {
                    Logger.debug(TAG, "add face failed");
                }
            }
        }
    }
}
