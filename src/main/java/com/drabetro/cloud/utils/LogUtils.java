/*
 * Wraps android.util.Log. The one-argument forms use the fixed tag nortato, and the two-argument
 * forms pass the caller's tag through. log with a tag, logWithTag and debug all log at debug
 * level; info logs at info level, logError at error level and print at verbose level.
 */
package com.drabetro.cloud.utils;

import android.util.Log;

/**
 * 日志：带标签的和不带标签的（用默认标签）
 */
public class LogUtils {

    private static final String TAG = "nortato";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logWithTag(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void print(String message) {
        Log.v(TAG, message);
    }
}
