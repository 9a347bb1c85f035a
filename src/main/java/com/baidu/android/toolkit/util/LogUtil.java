/*
 * Logs messages through Android's Log, prefixed with the source location of the calling code,
 * found by reading the current thread's stack trace at a fixed depth. Each d, i, w and e pair
 * formats that frame as tag, class, method and line, then appends the message after a '>'. The
 * overloads without a tag use the fixed LogUtil tag. traceStack prints the call site followed by
 * every deeper frame as one compact chain, and one static flag gates all output.
 */
package com.baidu.android.toolkit.util;

import android.util.Log;

import java.util.Locale;

public final class LogUtil {
    /**
     * Every public method checks this first; when false nothing is formatted, walked or logged.
     */
    private static boolean sIsLogEnabled = true;
    private static final String TAG = "LogUtil";
    private static final String TAG_CONTENT_PRINT = "%s:%s.%s:%d";

    private static StackTraceElement getCurrentStackTraceElement() {
        // Index 4 assumes exactly one LogUtil method sits between the caller and this one, as in
        // trace, d, i, w and e; reaching it through a deeper path picks the wrong frame.
        return Thread.currentThread().getStackTrace()[4];
    }

    public static void trace() {
        if (sIsLogEnabled) {
            Log.d(TAG, getContent(getCurrentStackTraceElement()));
        }
    }

    private static String getContent(StackTraceElement element) {
        return String.format(Locale.ENGLISH, TAG_CONTENT_PRINT, TAG, element.getClassName(), element.getMethodName(),
                Integer.valueOf(element.getLineNumber()));
    }

    public static void traceStack() {
        if (sIsLogEnabled) {
            traceStack(TAG, Log.ERROR);
        }
    }

    public static void traceStack(String tag, int priority) {
        StackTraceElement[] elements;
        if (sIsLogEnabled) {
            String filename;
            elements = Thread.currentThread().getStackTrace();
            // When the no-argument traceStack delegated here, elements[3] is that LogUtil frame,
            // so the real caller sits one deeper, at 4.
            int first = LogUtil.class.getName().equals(elements[3].getClassName()) ? 4 : 3;
            Log.println(priority, tag, elements[first].toString());
            StringBuilder log = new StringBuilder();
            String last_filename = null;
            // Frames after the call site are joined into one line, oldest last.
            for (int i = first + 1; i < elements.length; i++) {
                filename = elements[i].getFileName();
                // Trims the extension, so Foo.java becomes Foo.
                int pos = filename.indexOf(".java");
                if (pos >= 0) {
                    filename = filename.substring(0, pos);
                }
                // Consecutive frames from one file name it once, giving for example
                // Foo.a:10->.b:20->Bar.c:5->.
                if (last_filename == null || !last_filename.equals(filename)) {
                    log.append(filename);
                }
                log.append(".").append(elements[i].getMethodName()).append(":").append(elements[i].getLineNumber())
                        .append("->");
                last_filename = filename;
            }
            Log.println(priority, tag, log.toString());
        }
    }

    /**
     * Output looks like LogUtil:com.example.Foo.bar:42>content; the other level methods follow the
     * same pattern.
     */
    public static void d(String tag, String content) {
        if (sIsLogEnabled) {
            Log.d(tag, getContent(getCurrentStackTraceElement()) + ">" + content);
        }
    }

    public static void d(String content) {
        if (sIsLogEnabled) {
            Log.d(TAG, getContent(getCurrentStackTraceElement()) + ">" + content);
        }
    }

    public static void i(String tag, String content) {
        if (sIsLogEnabled) {
            Log.i(tag, getContent(getCurrentStackTraceElement()) + ">" + content);
        }
    }

    public static void i(String content) {
        if (sIsLogEnabled) {
            Log.i(TAG, getContent(getCurrentStackTraceElement()) + ">" + content);
        }
    }

    public static void w(String tag, String content) {
        if (sIsLogEnabled) {
            Log.w(tag, getContent(getCurrentStackTraceElement()) + ">" + content);
        }
    }

    public static void w(String content) {
        if (sIsLogEnabled) {
            Log.w(TAG, getContent(getCurrentStackTraceElement()) + ">" + content);
        }
    }

    public static void e(String tag, String content) {
        if (sIsLogEnabled) {
            Log.e(tag, getContent(getCurrentStackTraceElement()) + ">" + content);
        }
    }

    public static void e(String content) {
        if (sIsLogEnabled) {
            Log.e(TAG, getContent(getCurrentStackTraceElement()) + ">" + content);
        }
    }
}
