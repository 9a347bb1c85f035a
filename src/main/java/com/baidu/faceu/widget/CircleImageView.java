/*
 * An ImageView that draws its bitmap cropped into a circle with an optional ring border. Every
 * image setter converts the drawable to a bitmap and calls updateShader. updateShader builds a
 * BitmapShader, works out the border and fill radii from the view size, and scales the shader
 * center-crop style into the area inside the border. onDraw then paints two circles with those
 * paints. Setter calls made before the constructor finishes are deferred through isReady and
 * pendingUpdate.
 */
package com.baidu.faceu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.faceu.ResourceIds;

/**
 * 圆形图片
 * 
 * 
 */
public class CircleImageView extends ImageView {

	/**
	 * Used both as the number 0 and as the index of the border-width styleable attribute.
	 */
	private static final int FLAG_ZERO = 0;

	/**
	 * Used both as the number 1 and as the index of the border-color styleable attribute.
	 */
	private static final int FLAG_ONE = 1;

	/**
	 * 默认的边框颜色。黑色
	 */
	private static final int DEFAULT_BORDER_COLOR = Color.BLACK;

	/**
	 * ScaleType.CENTER_CROP
	 */
	private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

	/**
	 * Bitmap.Config。ARGB_8888
	 */
	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	/**
	 * 位图矩阵的边界矩形。
	 */
	private final RectF innerRect = new RectF();

	private final RectF outerRect = new RectF();

	private final Matrix shaderMatrix = new Matrix();

	private final Paint fillPaint = new Paint();

	private final Paint borderPaint = new Paint();

	/**
	 * 边框颜色
	 */
	private int borderColor = DEFAULT_BORDER_COLOR;

	/**
	 * 边框宽度。默认为 0。
	 */
	private int borderWidth = 0;

	/** 图片 */
	private Bitmap bitmap;

	/**
	 * Rebuilt by updateShader for each new bitmap; updateShaderMatrix positions it with
	 * shaderMatrix.
	 */
	private BitmapShader shader;

	/** 图片的高 */
	private int bitmapHeight;

	/** 图片的宽 */
	private int bitmapWidth;

	/** 填充颜色的半径 */
	private float fillRadius;

	/** 边框半径 */
	private float borderRadius;

	/**
	 * 组件是否准备好。例如，在XML呈现，初始化尚未完成。
	 */
	private boolean isReady;

	/**
	 * 如果在初始化完成前组件的属性被修改，该字段就会设置为true。
	 */
	private boolean pendingUpdate;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Calls super directly because this class's setScaleType only validates and never passes
		// the value on.
		super.setScaleType(SCALE_TYPE);

		TypedArray a = context.obtainStyledAttributes(attrs,
		        ResourceIds.StyleableRes.CircleImageView, defStyle, FLAG_ZERO);

		// Border width in pixels defaults to 0; color defaults to black.
		borderWidth = a.getDimensionPixelSize(FLAG_ZERO, FLAG_ZERO);
		borderColor = a.getColor(FLAG_ONE, DEFAULT_BORDER_COLOR);

		a.recycle();

		// Any setter that ran during super() saw isReady false, so it only set pendingUpdate; the
		// deferred shader update runs here.
		isReady = true;

		if (pendingUpdate) {
			updateShader();
			pendingUpdate = false;
		}
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, FLAG_ZERO);
	}

	@Override
	public ScaleType getScaleType() {
		return SCALE_TYPE;
	}

	/**
	 * 设置ScaleType
	 * 
	 * @param scaleType
	 *            ScaleType。只能调用ScaleType.CENTER_CROP，否则会抛出异常
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
		// Rejects every scale type except CENTER_CROP and does not forward the value, since the
		// shader matrix already does the cropping.
		if (scaleType != SCALE_TYPE) {
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.",
			        scaleType));
		}
	}

	/**
	 * Draws the shader-filled circle first, then the border stroke over it, both centered on the
	 * view. Nothing is drawn when there is no drawable.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null) {
			return;
		}

		canvas.drawCircle(getWidth() / 2, getHeight() / 2, fillRadius, fillPaint);
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius,
		        borderPaint);
	}

	/**
	 * The radii and shader matrix depend on the view size, so they are rebuilt on each size
	 * change.
	 */
	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		updateShader();
	}

	public int getBorderColor() {
		return borderColor;
	}

	/**
	 * Only the paint color changes, so a redraw is enough; the radii stay the same.
	 */
	public void setBorderColor(int borderColor) {
		if (borderColor == this.borderColor) {
			return;
		}

		this.borderColor = borderColor;
		borderPaint.setColor(this.borderColor);
		invalidate();
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	/**
	 * Width changes the radii and the shader offset, so a full updateShader is needed.
	 */
	public void setBorderWidth(int borderWidth) {
		if (borderWidth == this.borderWidth) {
			return;
		}

		this.borderWidth = borderWidth;
		updateShader();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		this.bitmap = bitmap;
		updateShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		this.bitmap = drawableToBitmap(drawable);
		updateShader();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		this.bitmap = drawableToBitmap(getDrawable());
		updateShader();
	}

	/**
	 * A BitmapDrawable gives its own bitmap. A ColorDrawable becomes a 1x1 bitmap, which the CLAMP
	 * shader stretches across the whole circle. Other drawables are drawn at their intrinsic size,
	 * at least 1x1 when that size is unknown or zero. Running out of memory returns null, and
	 * updateShader then returns without changes.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}

		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		try {
			Bitmap bitmap = null;
			if (drawable instanceof ColorDrawable) {
				bitmap = Bitmap.createBitmap(FLAG_ONE, FLAG_ONE, BITMAP_CONFIG);
			} else {
				bitmap = Bitmap.createBitmap(Math.max(FLAG_ONE, drawable.getIntrinsicWidth()),
				        Math.max(FLAG_ONE, drawable.getIntrinsicHeight()), BITMAP_CONFIG);
			}

			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(FLAG_ZERO, FLAG_ZERO, canvas.getWidth(),
			        canvas.getHeight());

			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * 更新属性设置
	 */
	private void updateShader() {
		// Called from overrides during the super constructor, before attributes are read, so the
		// work is deferred.
		if (!isReady) {
			pendingUpdate = true;
			return;
		}

		if (bitmap == null) {
			return;
		}

		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		fillPaint.setAntiAlias(true);
		fillPaint.setShader(shader);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();

		outerRect.set(0, 0, getWidth(), getHeight());
		// The stroke is centered on its radius, so subtracting the width keeps the whole ring
		// inside the view. For a 100x80 view with border 4, borderRadius = min(38, 48) = 38.
		borderRadius = Math.min((outerRect.height() - borderWidth) / 2,
		        (outerRect.width() - borderWidth) / 2);

		// The fill area sits inside the border on every side. In the same example this gives a
		// 92x72 rectangle and fillRadius = min(36, 46) = 36.
		innerRect.set(borderWidth, borderWidth, outerRect.width() - borderWidth,
		        outerRect.height() - borderWidth);
		fillRadius = Math.min(innerRect.height() / 2, +innerRect.width() / 2);

		updateShaderMatrix();
		invalidate();
	}

	/**
	 * Center crop: scales the bitmap so it covers innerRect on both axes and centers the overflow.
	 * For a 200x100 bitmap and a 92x72 area, 200*72 > 92*100, so scale = 0.72 and dx = (92 -
	 * 144)/2 = -26. The shader is then shifted by (int)(-25.5) + 4 = -21 horizontally and 0 + 4
	 * vertically, the border width being added to both offsets.
	 */
	private void updateShaderMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;

		shaderMatrix.set(null);

		if (bitmapWidth * innerRect.height() > innerRect.width() * bitmapHeight) {
			scale = innerRect.height() / (float) bitmapHeight;
			dx = (innerRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = innerRect.width() / (float) bitmapWidth;
			dy = (innerRect.height() - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) +
				        borderWidth);

		shader.setLocalMatrix(shaderMatrix);
	}
}
