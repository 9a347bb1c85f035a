/*
 * Wraps one Universal Image Loader instance behind static display and load calls. init must run
 * before any of them. It initializes the library singleton with a configuration set earlier
 * through setConfiguration, or with the library default, and stores the loader in a static field
 * that every other call dereferences. getDefaultOptions builds a ready-made option set that
 * callers pass into the display and load overloads.
 */
package com.baidu.android.toolkit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtil {

    private static final String TAG = "ImageUtil";
    /**
     * Null until setConfiguration or init fills it; init reads it only once, when it starts.
     */
    private static ImageLoaderConfiguration configuration = null;
    /**
     * Stays null until init runs, so any static display or load call made earlier throws a
     * NullPointerException.
     */
    private static ImageLoader mImageLoader;


    private static ImageLoaderUtil loader = new ImageLoaderUtil();

    private ImageLoaderUtil() {

    }

    public static ImageLoaderUtil getInstance() {
        return loader;
    }

    /**
     * 初始化UIL
     */
    public void init(Context context) {
        // A configuration supplied through setConfiguration wins; the library default is built
        // only when none was set.
        if (configuration == null) {
            configuration = ImageLoaderConfiguration.createDefault(context);
        }
        ImageLoader.getInstance().init(configuration);
        mImageLoader = ImageLoader.getInstance();
    }

    /**
     * 加载图片
     *
     * @param uri
     * @param imageView
     */
    public static void displayImage(String uri, ImageView imageView) {
        mImageLoader.displayImage(uri, imageView);
    }

    public static void displayImage(String uri, ImageView imageView,
                                    DisplayImageOptions options) {
        mImageLoader.displayImage(uri, imageView, options);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        mImageLoader.displayImage(uri, imageView, options, listener);
    }

    public static void displayImage(String uri, ImageAware imageAware) {
        mImageLoader.displayImage(uri, imageAware);
    }

    /**
     * Only init reads this field, so the call has an effect only when made before init.
     */
    public static void setConfiguration(ImageLoaderConfiguration cf) {
        configuration = cf;
    }

    /**
     * Loads without a target view; the bitmap reaches the caller only through the listener.
     */
    public static void loadImage(String uri, ImageLoadingListener listener) {
        mImageLoader.loadImage(uri, listener);
    }

    public static void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
        mImageLoader.loadImage(uri, options, listener);
    }

    public static void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, ImageLoadingListener listener) {
        mImageLoader.loadImage(uri, targetImageSize, options, listener);
    }

    public static void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options) {
        mImageLoader.displayImage(uri, imageAware, options);
    }

    /**
     * Returns a new option set on each call, so callers may change their copy without touching
     * others.
     */
    public static DisplayImageOptions getDefaultOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        return options;
    }

}
