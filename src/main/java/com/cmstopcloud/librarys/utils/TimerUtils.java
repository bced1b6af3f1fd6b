/*
 * Formats epoch milliseconds as local date and time text.
 */
package com.cmstopcloud.librarys.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimerUtils {

    /**
     * 毫秒时间转成"yyyy-MM-dd HH:mm"
     */
    public static String formatDateTime(long millis) {
        // Builds a new formatter on each call, since SimpleDateFormat is not thread-safe; the
        // output uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
