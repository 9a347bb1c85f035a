package com.baidu.android.toolkit.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Formats epoch milliseconds with a SimpleDateFormat pattern, e.g. "yyyyMMddHHmmssSSS".
     */
    public static String formatter(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
