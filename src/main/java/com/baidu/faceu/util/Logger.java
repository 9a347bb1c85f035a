package com.baidu.faceu.util;

import android.util.Log;

import java.util.Locale;

/**
 * 主要用于调试，不要在业务模块里使用。
 *
 */

public class Logger {

    // TAG for Log
    private static final String TAG="faceu";

    // enabled or not
    private static boolean enabled = Log.isLoggable(TAG, Log.DEBUG);

    // Log format wraps TAG with class, method and line number.
    private static final String LOG_FORMAT = "%s:%s.%s:%d";
    /**
     * Holds only when called straight from a public logging method; wrapping that method in
     * another layer shifts the reported caller by one frame.
     */
    private static StackTraceElement getCallerElement() {
        // Index 4 is the caller of the public logging method.
        return Thread.currentThread().getStackTrace()[4];
    }

    // Logs a statement which shows the caller class and method.
    public static void logCaller() {
        // Every method checks enabled first, so nothing is formatted or walked when logging is
        // off; enabled is read once, when the class loads.
        if (enabled) {
            Log.d(TAG, formatCaller(getCallerElement()));
        }
    }

    private static String formatCaller(StackTraceElement caller) {
        // Locale.ENGLISH keeps the line number's digits stable on any device locale; output looks
        // like faceu:com.x.Foo.bar:42.
        return String.format(Locale.ENGLISH, LOG_FORMAT, TAG,
                caller.getClassName(), caller.getMethodName(),
                caller.getLineNumber());
    }

    // Logs current error stack.
    public static void logErrorStack() {
        if (enabled) {
            printStack(TAG, Log.ERROR);
        }
    }

    // Prints current thread stack.
    public static void printStack(String tag, int priority) {
        if (enabled) {
            StackTraceElement callerStacks[] = Thread.currentThread()
                    .getStackTrace();
            // Index 4 assumes the call comes through logErrorStack; calling printStack directly
            // prints one frame further out.
            Log.println(priority, tag, callerStacks[4].toString());

            StringBuilder sb = new StringBuilder();
            String lastFileName = null;
            // Joins the outer frames into one line, for example Foo.a:10->.b:12->Bar.c:3->, where
            // .b repeats file Foo.
            for (int i = 5; i < callerStacks.length; i++) {
                String fileName = callerStacks[i].getFileName();
                // Drops the .java suffix, so Foo.java prints as Foo.
                int dot = fileName.indexOf(".java");
                if (dot >= 0) {
                    fileName = fileName.substring(0, dot);
                }

                // the file name is only written when it changes
                if (null == lastFileName
                        || !lastFileName
                        .equals(fileName)) {
                    sb.append(fileName);
                }
                sb.append(".").append(callerStacks[i].getMethodName())
                        .append(":").append(callerStacks[i].getLineNumber())
                        .append("->");
                lastFileName = fileName;
            }
            Log.println(priority, tag, sb.toString());
        }
    }

    // Logs specified object with TAG.
    public static void debug(String tag, String object) {
        // The tagged debug and info put the given tag in the message and log under TAG, while
        // tagged warn, error and verbose log under the given tag itself.
        if (enabled) {
            Log.d(TAG, tag + ": " + formatCaller(getCallerElement()) + ">"
                    + object);
        }
    }

    // Logs specified object with TAG.
    public static void debug(String object) {
        if (enabled) {
            Log.d(TAG, formatCaller(getCallerElement()) + ">" + object);
        }
    }

    // Logs specified object with TAG.
    public static void info(String tag, String object) {
        if (enabled) {
            Log.i(TAG, tag + ": " + formatCaller(getCallerElement()) + ">"
                    + object);
        }
    }

    // Logs specified object with TAG.
    public static void info(String object) {
        if (enabled) {
            Log.i(TAG, formatCaller(getCallerElement()) + ">" + object);
        }
    }

    // Logs specified object with the given tag.
    public static void warn(String tag, String object) {
        if (enabled) {
            Log.w(tag, formatCaller(getCallerElement()) + ">" + object);
        }
    }

    // Logs specified object with TAG.
    public static void warn(String object) {
        if (enabled) {
            Log.w(TAG, formatCaller(getCallerElement()) + ">" + object);
        }
    }

    // Logs specified object with the given tag.
    public static void error(String tag, String object) {
        if (enabled) {
            Log.e(tag, formatCaller(getCallerElement()) + ">" + object);
        }
    }

    // Logs specified object with TAG.
    public static void error(String object) {
        if (enabled) {
            Log.e(TAG, formatCaller(getCallerElement()) + ">" + object);
        }
    }

    // Logs specified object with the given tag.
    public static void verbose(String tag, String object) {
        if (enabled) {
            Log.v(tag, formatCaller(getCallerElement()) + ">" + object);
        }
    }

    // Logs specified object with TAG.
    public static void verbose(String object) {
        if (enabled) {
            Log.v(TAG, formatCaller(getCallerElement()) + ">" + object);
        }
    }
}
