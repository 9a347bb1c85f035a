/*
 * Keeps date and time pattern strings and two helpers that format a millisecond timestamp or a
 * Date with a given pattern under Locale.US. A new SimpleDateFormat is created on each call, so no
 * formatter is shared across threads.
 */
package com.baidu.faceu.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormats {
    public static final String dateOnlyPattern = "yyyy-MM-dd";
    public static final String dateDottedPattern = "yyyy.MM.dd";
    public static final String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    public static final String compactDateTimePattern = "yyyyMMddHHmmss";
    public static final String dateOnlyAltPattern = "yyyy-MM-dd";
    public static final String timeSecondsPattern = "HH:mm:ss";
    public static final String timeMinutesPattern = "HH:mm";
    public static final String chineseDatePattern = "yyyy年M月d日";

    /**
     * Uses the default time zone: formatTime(0, timeMinutesPattern) gives 08:00 where the zone is
     * UTC+8.
     */
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
