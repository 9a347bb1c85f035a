/*
 * Holds shared, prebuilt Universal Image Loader option sets that callers pass when loading images,
 * each fixing caching, decoding and the displayer; the circle sets pair with
 * CircleBitmapDisplayer.
 */
package com.baidu.faceu.data.image;

import android.graphics.Bitmap;

import com.baidu.faceu.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class DisplayOptions {
	
	/**
	 * Views are cleared before each load, and images are decoded to the exact target size in
	 * RGB_565, which stores no alpha, with EXIF orientation applied.
	 */
	public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.resetViewBeforeLoading(true)
			.cacheOnDisk(true)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.displayer(new SimpleBitmapDisplayer())
			.build();
	
	/**
	 * Shows the ic_person placeholder while loading and on failure, then draws the loaded image as
	 * a circle with no ring.
	 */
	public static DisplayImageOptions circleOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.showImageOnFail(R.drawable.ic_person)
            .showImageOnLoading(R.drawable.ic_person)
			.cacheOnDisk(true)
			.displayer(new CircleBitmapDisplayer())
			.build();

    /**
     * Identical to circleOptions except for the displayer, which adds the white ring behind the
     * circle.
     */
    public static DisplayImageOptions circleBorderOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnFail(R.drawable.ic_person)
            .showImageOnLoading(R.drawable.ic_person)
            .cacheOnDisk(true)
            .displayer(new CircleBitmapDisplayer(0,true))
            .build();

    /**
     * Small material thumbnails in the material strip; the strip's view draws the circle itself.
     */
    public static DisplayImageOptions SMALL_MATERIAL_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .build();
	
}
