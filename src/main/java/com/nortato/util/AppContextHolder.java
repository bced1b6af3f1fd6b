/*
 * Holds one process-wide application Context that init sets and getAppContext reads; getAppContext
 * throws until init has run.
 */
package com.nortato.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

public final class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void init(@NonNull Context context) {
        // Stores the application context rather than the caller's context.
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        if (appContext == null) {
            throw new NullPointerException("should be initialized in application");
        }
        return appContext;
    }
}
