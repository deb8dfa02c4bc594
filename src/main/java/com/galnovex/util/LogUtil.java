/*
 * Thin wrappers over android.util.Log at debug and error level, using the fixed tag galnovex
 * unless a tag is passed.
 */
package com.galnovex.util;

import android.util.Log;

/**
 * 日志工具，不依赖 Application 的初始化。
 */
public class LogUtil {

    private static final String TAG = "galnovex";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable throwable) {
        // Logs the full stack trace as one message under the default tag.
        Log.e(TAG, Log.getStackTraceString(throwable));
    }
}
