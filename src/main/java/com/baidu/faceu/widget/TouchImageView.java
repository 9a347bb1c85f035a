/*
 * Keeps one Matrix that maps the drawable onto the view and changes it from touch input. fitImage
 * resets it to the smallest uniform scale that fills the view, centred, whenever the drawable or
 * the view size changes. A one-finger drag post-translates it and a pinch post-scales it about the
 * focus; each is followed by keepCovered, so no image edge comes inside the view. getCroppedBitmap
 * inverts the same matrix to find the visible bitmap pixels, and two static helpers cut a centred
 * square or circle from any bitmap.
 */
package com.baidu.faceu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose image is moved with one finger and zoomed with two. The image always covers
 * the view; getCroppedBitmap returns the part of it that is shown.
 */
public class TouchImageView extends ImageView {

    /**
     * Upper zoom limit as a multiple of minScale, not of the bitmap's own size.
     */
    private static final float MAX_ZOOM = 4f;

    /**
     * The only transform for the drawable; each change ends with setImageMatrix so the view
     * redraws with it.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Scale at which the image just fills the view; the lower zoom bound, recomputed by fitImage.
     */
    private float minScale = 1f;
    private float lastX;
    private float lastY;
    /**
     * Between gestures this makes findPointerIndex return -1, so stray moves are ignored.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw through the image matrix instead of fitting the
        // image itself.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Scales the image so that it just covers the view and centres it.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // matrix is checked because the ImageView constructor may call setImageDrawable before
        // this class's fields are initialised; a zero size means no layout yet, and onSizeChanged
        // calls again later.
        if (drawable == null || matrix == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // The larger ratio makes both sides cover the view; view 1080x1920 and image 2000x1000
        // give max(0.54, 1.92) = 1.92, so 3840x1920, shifted by (1080 - 3840) / 2 = -1380
        // horizontally and 0 vertically.
        minScale = Math.max(getWidth() / (float) dw, getHeight() / (float) dh);
        matrix.setScale(minScale, minScale);
        matrix.postTranslate((getWidth() - dw * minScale) / 2f, (getHeight() - dh * minScale) / 2f);
        setImageMatrix(matrix);
    }

    private float getCurrentScale() {
        // Valid because only uniform scales and translations go into matrix, so MSCALE_X is the
        // scale on both axes.
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the image back so that no empty strip shows at any edge.
     */
    private void keepCovered() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Current on-screen bounds of the image.
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // At a scale of minScale or more the image is at least as wide as the view, so a left gap
        // and a right gap cannot both occur.
        if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // Does not apply the matrix; callers call setImageMatrix afterwards.
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means the rest of this gesture is not delivered to the view.
        if (getDrawable() == null) {
            return false;
        }
        // Fed first so isInProgress below already reflects this event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            activePointerId = event.getPointerId(0);
            lastX = event.getX();
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            int index = event.findPointerIndex(activePointerId);
            if (index < 0) {
                break;
            }
            float x = event.getX(index);
            float y = event.getY(index);
            // During a pinch only the detector moves the image, but lastX and lastY still follow
            // the finger so dragging resumes without a jump.
            if (!scaleDetector.isInProgress()) {
                matrix.postTranslate(x - lastX, y - lastY);
                keepCovered();
                setImageMatrix(matrix);
            }
            lastX = x;
            lastY = y;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            int pointerIndex = event.getActionIndex();
            if (event.getPointerId(pointerIndex) == activePointerId) {
                // The finger that moved the image went up; another one takes over.
                int newIndex = pointerIndex == 0 ? 1 : 0;
                // A pointer-up event still includes the lifting finger, so at least two pointers
                // exist and index 0 or 1 is the other one.
                activePointerId = event.getPointerId(newIndex);
                lastX = event.getX(newIndex);
                lastY = event.getY(newIndex);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            break;
        }
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float current = getCurrentScale();
            // Clamps to minScale through 4 × minScale; with minScale 1.92 the limit is 7.68, so at
            // current 7.0 a gesture factor 1.2 (8.4) becomes target 7.68 and factor 7.68 / 7.0 ≈
            // 1.097.
            float target = Math.max(minScale, Math.min(current * detector.getScaleFactor(),
                    minScale * MAX_ZOOM));
            float factor = target / current;
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            // Scaling about a focus near an edge can pull the opposite edge inside the view;
            // keepCovered shifts it back.
            keepCovered();
            setImageMatrix(matrix);
            return true;
        }
    }

    /**
     * Returns the part of the image shown in the view, at the image's own resolution, or null
     * when no bitmap is shown.
     */
    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        if (source == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Matrix inverse = new Matrix();
        // A matrix with a zero scale cannot be inverted.
        if (!matrix.invert(inverse)) {
            return null;
        }
        RectF shown = new RectF(0, 0, getWidth(), getHeight());
        // Maps the view's rectangle into drawable units: the visible part of the image.
        inverse.mapRect(shown);
        // Drawable units differ from bitmap pixels when the bitmap density differs.
        float sx = source.getWidth() / (float) drawable.getIntrinsicWidth();
        float sy = source.getHeight() / (float) drawable.getIntrinsicHeight();
        // A 1000x1000 drawable backed by a 2000x2000 bitmap gives sx = sy = 2, so visible 100,200
        // to 600,700 becomes pixels 200,400 to 1200,1400; the clamps keep rounding inside the
        // bitmap.
        int left = Math.max(0, Math.round(shown.left * sx));
        int top = Math.max(0, Math.round(shown.top * sy));
        int right = Math.min(source.getWidth(), Math.round(shown.right * sx));
        int bottom = Math.min(source.getHeight(), Math.round(shown.bottom * sy));
        // createBitmap rejects a zero or negative width or height, so an empty range yields null.
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
    }

    /**
     * Cuts the largest centred square out of bitmap; null stays null.
     */
    public static Bitmap cropBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // For 1200x800 the square is 800 wide, taken from x = 200, y = 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size);
    }

    /**
     * Returns the largest centred circle of bitmap on a transparent square; null stays null.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        Matrix shift = new Matrix();
        // Lines the centred square of the source up with the output's origin; for 1200x800 the
        // shift is -200, 0.
        shift.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(shift);
        paint.setShader(shader);
        // The circle touches all four sides of the square, leaving the corners transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
