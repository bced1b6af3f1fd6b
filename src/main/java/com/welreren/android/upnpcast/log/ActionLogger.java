package com.welreren.android.upnpcast.log;

import android.util.Log;

/**
 * 投屏日志
 */
public interface ActionLogger {

    void log(String message);

    /**
     * Writes to the Android log as a warning, tagged with the owner's class name.
     */
    class ActionLoggerImpl implements ActionLogger {

        private final String tag;

        public ActionLoggerImpl(Object owner) {
            // Worked out once per logger; a null owner throws NullPointerException here.
            tag = owner.getClass().getSimpleName();
        }

        @Override
        public void log(String message) {
            Log.w(tag, message);
        }
    }
}
