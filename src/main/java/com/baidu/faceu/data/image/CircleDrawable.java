/*
 * Draws a bitmap clipped to a circle: a clamped BitmapShader on an anti-aliased paint fills a
 * circle centred in the drawable's width and height. Each bounds change rescales the shader so the
 * bitmap covers the bounds and recomputes the radius, so draw depends on onBoundsChange having run
 * first. Alpha and colour filter both go to that one paint.
 */
package com.baidu.faceu.data.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {

    public static final String TAG = "CircleDrawable";
    protected final BitmapShader shader;
    protected final Paint paint;
    protected float radius;
    protected final int borderWidth;
    private boolean hasBorder;
    protected Bitmap bitmap;

    public CircleDrawable(Bitmap bitmap) {
        this(bitmap, 0,false);
    }

    public CircleDrawable(Bitmap bitmap,int borderWidth,boolean hasBorder) {
        this.borderWidth = borderWidth;
        this.hasBorder = hasBorder;
        this.bitmap = bitmap;
        // CLAMP repeats edge pixels wherever the circle reaches past the scaled bitmap.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShaderMatrix();
        updateRadius();
    }

    @Override
    public void draw(Canvas canvas) {
    	Rect rect = getBounds();
        if(hasBorder){
            Paint paintout= new Paint();
            paintout.setAntiAlias(true);
            paintout.setColor(Color.WHITE);
            paintout.setStyle(Paint.Style.FILL);
            // The white disc is painted first and reaches 3 pixels past the radius, so the image
            // circle drawn over it leaves a 3-pixel ring showing.
            canvas.drawCircle(rect.width()/2f, rect.height()/2f,
                    radius+3, paintout);
        }
        canvas.drawCircle(rect.width()/2f, rect.height()/2f,
        		radius, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    public void updateShaderMatrix() {
        Rect bounds = getBounds();
        if (null != bounds) {
            Matrix matrix = new Matrix();

            // scale the bitmap so that it covers the whole bounds
            float scale;
            float scaleWidth = ((float) bounds.width()) / bitmap.getWidth();
            float scaleHeight = ((float) bounds.height()) / bitmap.getHeight();
            // The larger factor wins so both sides are covered: bounds 200x100 and a 100x100
            // bitmap give scaleWidth 2 and scaleHeight 1, so scale 2 and a 200x200 image. Only
            // scaling is applied, so the bitmap stays anchored at the top-left and overflow is cut
            // on the right or bottom.
            scale = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
            matrix.postScale(scale, scale);

            shader.setLocalMatrix(matrix);
        }
    }

    public void updateRadius() {
        Rect bounds = getBounds();
        // Half the shorter side minus borderWidth: bounds 200x100 with borderWidth 0 give radius
        // 50.
        radius = bounds.width() < bounds.height() ? bounds.width() / 2f - borderWidth : bounds.height() / 2f - borderWidth;
    }
}
