/*
 * Formats a programme slot as "HH:mm-HH:mm" from two timestamps in seconds.
 */
package com.cmstopcloud.librarys.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarUtils {

    /**
     * 节目时间段，如 "12:00-12:30"；参数为秒级时间戳
     */
    public static String getStartEndTimeStr(long startTime, long endTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Seconds become milliseconds by ×1000; with the device zone at UTC, 43200 and 45000 give
        // "12:00-12:30".
        return format.format(new Date(startTime * 1000)) + "-" + format.format(new Date(endTime * 1000));
    }
}
