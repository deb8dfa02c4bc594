/*
 * Logs info lines under one fixed tag, passing the message through String.format only when
 * arguments are given.
 */
package com.galnovex.logger;

import android.util.Log;

/**
 * 日志输出，message 按 String.format 填入 args。
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void i(String message, Object... args) {
        Log.i(TAG, args.length == 0 ? message : String.format(message, args));
    }
}
