package com.baidu.faceu.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeFormatUtil {

    private static final String TAG = TimeFormatUtil.class.getSimpleName();

    /**
     * A server time in seconds, given either as digits ("1700000000") or as
     * "yyyy-MM-dd HH:mm:ss" text; 0 when it is neither.
     */
    public static long parseTimeStamp(String time) {
        if (time == null) {
            return 0L;
        }
        String value = time.trim();
        if (value.matches("\\d+")) {
            return parseString2Long(value);
        }
        try {
            return new SimpleDateFormat(DateFormats.dateTimePattern, Locale.US).parse(value)
                    .getTime() / 1000;
        } catch (ParseException e) {
            Logger.error(TAG, "bad time stamp: " + time);
            return 0L;
        }
    }

    /**
     * The number the text holds, 0 when it holds none.
     */
    public static long parseString2Long(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            Logger.error(TAG, "not a number: " + value);
            return 0L;
        }
    }
}
