/*
 * Decodes a file or content uri in two passes. A bounds-only pass reads the size, and
 * getSampleSize picks a power-of-two subsampling. A full pass then decodes at that reduced size,
 * and scale shrinks the result to the exact limit, so memory stays low and only the small
 * overshoot is resampled.
 */
package com.baidu.faceu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.baidu.faceu.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images scaled down so that the longer side is at most maxSize pixels; smaller images
 * keep their size. Returns null when the image can't be read.
 */
public class BitmapDecoder {

    private static final String TAG = BitmapDecoder.class.getSimpleName();

    public static Bitmap decode(File file, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: this fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = getSampleSize(options, maxSize);
        options.inJustDecodeBounds = false;
        return scale(BitmapFactory.decodeFile(file.getAbsolutePath(), options), maxSize);
    }

    public static Bitmap decodeUri(Uri uri, int maxSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds pass uses up its stream, so decodeStream opens and closes a fresh one for
            // each pass.
            decodeStream(uri, options);
            options.inSampleSize = getSampleSize(options, maxSize);
            options.inJustDecodeBounds = false;
            return scale(decodeStream(uri, options), maxSize);
        } catch (IOException e) {
            Logger.error(TAG, "decode " + uri + " failed: " + e.getMessage());
            return null;
        }
    }

    private static Bitmap decodeStream(Uri uri, BitmapFactory.Options options)
            throws IOException {
        InputStream in = MyApplication.getContext().getContentResolver().openInputStream(uri);
        // A null stream becomes FileNotFoundException, an IOException, so decodeUri logs it and
        // returns null.
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * The largest power of two that keeps the longer side at or above maxSize.
     */
    private static int getSampleSize(BitmapFactory.Options options, int maxSize) {
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // E.g. 4000 by 3000 with maxSize 1024: 4000/2 = 2000 is still at or above 1024, so the
        // sample size becomes 2; 4000/4 = 1000 falls below, so the image decodes at about 2000 by
        // 1500.
        while (longer / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static Bitmap scale(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return bitmap;
        }
        float ratio = (float) maxSize / longer;
        // Continuing the example, a ratio of 0.512 gives 1024 by 768; the floor of 1 keeps a very
        // thin image from rounding a side to 0.
        int width = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int height = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap may return the same bitmap, which must not be recycled; otherwise the
        // larger original is freed at once.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
