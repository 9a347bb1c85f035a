/*
 * An ImageView whose measured height follows the drawable's aspect ratio at the width it is given.
 * Without a drawable it measures as a plain ImageView.
 */
package com.baidu.faceu.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 可以根据图片的大小自适应控件的大小。
 * 
 * 
 * 
 */
public class AutoHeightImageView extends ImageView {

	public AutoHeightImageView(Context context) {
		super(context);
	}

	public AutoHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Uses the width spec's size whatever its mode and ignores the height spec. The height is
	 * width times intrinsic height over intrinsic width, rounded up; for example a width of 300
	 * and a 400x200 drawable give ceil(300*200/400) = 150.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		if (drawable != null) {
			int width = View.MeasureSpec.getSize(widthMeasureSpec);
			int height = (int) Math.ceil((float) width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
