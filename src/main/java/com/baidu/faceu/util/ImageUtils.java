package com.baidu.faceu.util;

import android.content.Context;
import android.content.Intent;

public class ImageUtils {

    /**
     * The file path of the image an album pick returned; null when there is none.
     */
    public static String getImagePath(Context context, Intent data) {
        if (data == null) {
            return null;
        }
        return UriUtil.getPath(context, data.getData());
    }
}
