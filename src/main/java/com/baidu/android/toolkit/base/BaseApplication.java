package com.baidu.android.toolkit.base;

import android.app.Application;

import com.baidu.android.toolkit.except.CrashHandler;
import com.baidu.android.toolkit.util.ImageLoaderUtil;

/**
 * Starts the toolkit's shared services: the image loader and the crash log handler.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoaderUtil.getInstance().init(this);
        CrashHandler.getInstance().init(this);
    }
}
