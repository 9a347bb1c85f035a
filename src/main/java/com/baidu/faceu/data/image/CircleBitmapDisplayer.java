/*
 * Displays a loaded bitmap through Universal Image Loader by wrapping it in a CircleDrawable,
 * which paints it as a circle inset by borderWidth and can put a white ring behind it. Each
 * display call builds a new drawable from the stored settings.
 */
package com.baidu.faceu.data.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class CircleBitmapDisplayer implements BitmapDisplayer {

	protected final int borderWidth;
	/**
	 * Left false by the zero- and one-argument constructors, so only the two-argument form turns
	 * on the white ring.
	 */
	protected  boolean hasBorder;
    public CircleBitmapDisplayer()
    {
    	this(0);
    }
    
    public CircleBitmapDisplayer(int borderWidth)
    {
    	this.borderWidth = borderWidth;
    }

    public CircleBitmapDisplayer(int borderWidth,boolean hasBorder)
    {
        this.hasBorder = hasBorder;
        this.borderWidth = borderWidth;
    }
    
    
	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new CircleDrawable(bitmap,borderWidth,hasBorder));
	}

}
