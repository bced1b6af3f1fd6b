package com.drabetro.cloud.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
