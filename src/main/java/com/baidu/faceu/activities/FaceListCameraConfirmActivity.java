/*
 * Shows a captured or remote image for the user to confirm or retake, and defines the request
 * codes and extra keys the camera screen uses to reach it. A local path from the "image_uri" extra
 * is decoded and turned upright from its EXIF orientation before display, while a path starting
 * with "http" is loaded through ImageLoader instead. The confirm and retake buttons get listener
 * objects that hold this activity, and the checkbox is hidden in the personal flow.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.faceu.R;
import com.baidu.faceu.data.image.DisplayOptions;
import com.baidu.faceu.widget.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

public class FaceListCameraConfirmActivity extends Activity {
    public static final int REQUEST_CAPTURE = 100;
    public static final int REQUEST_SHARE = 101;
    public static final String EXTRA_CAMERA_CUT_FILE = "camera_cut_file";
    public static final String EXTRA_CAMERA_CUT_FILE_SHARE = "camera_cut_file_share";
    public static final String EXTRA_FROM_PERSONAL = "KeyFromPersonal";

    TouchImageView imageView;
    CheckBox checkBox;
    private TextView confirmButton;
    private TextView repeatButton;
    private String imageUri;
    boolean fromPersonal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_list_camera_confirm);
        if (getIntent() != null) {
            imageUri = getIntent().getStringExtra("image_uri");
            fromPersonal = getIntent().getBooleanExtra(EXTRA_FROM_PERSONAL, false);
        }

        imageView = (TouchImageView) findViewById(R.id.face_list_camera_confirm_image);
        if (!TextUtils.isEmpty(imageUri)) {
            // Any string starting with http, https included, goes to the image loader; everything
            // else is treated as a file path.
            if (!imageUri.startsWith("http")) {
                Bitmap bitmap = BitmapFactory.decodeFile(imageUri);
                int rotate = readOrientation(imageUri);
                if (rotate != 0) {
                    bitmap = rotateBitmap(bitmap, rotate);
                }
                imageView.setImageBitmap(bitmap);
            } else {
                ImageLoader.getInstance().loadImage(imageUri, DisplayOptions.defaultOptions, new ImageLoadCallback(this));
            }
        }

        checkBox = (CheckBox) findViewById(R.id.face_list_camera_confirm_checkbox);

        confirmButton = (TextView) findViewById(R.id.face_list_camera_confirm_btn);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        repeatButton = (TextView) findViewById(R.id.face_list_camera_confirm_repeat);
        repeatButton.setOnClickListener(new CancelClickListener(this));

        if (fromPersonal) {
            checkBox.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees, so ORIENTATION_ROTATE_90 gives 90.
     * Flipped or transposed values, a missing tag and read errors all give 0, and the image is
     * then shown unrotated.
     */
    private int readOrientation(String path) {
        int rotationOnScreen = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (rotation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    rotationOnScreen = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationOnScreen = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationOnScreen = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationOnScreen = 270;
                    break;
                default:
                    rotationOnScreen = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotationOnScreen;
    }

    /**
     * Returns a rotated copy and recycles the original, so the caller must use only the returned
     * bitmap. If the copy cannot be allocated, the original is returned untouched and is not
     * recycled.
     */
    private Bitmap rotateBitmap(Bitmap original, int rotate) {
        Matrix m = new Matrix();
        m.postRotate(rotate);
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(original, 0, 0,
                    original.getWidth(), original.getHeight(), m, true);
        } catch (OutOfMemoryError e) {
            // fall back to the original bitmap
        }

        if (result == null) {
            result = original;
        }
        if (original != result)
            original.recycle();
        return result;
    }

}
