/*
 * Answers whether an item is liked by counting matching rows in the like table, and closes the
 * helper after each lookup.
 */
package com.drabetro.cloud.helper;

import android.content.Context;
import android.database.DatabaseUtils;

import com.drabetro.cloud.db.DbHelper;
import com.drabetro.cloud.entities.ZanData;

/**
 * 查本地点赞记录
 */
public class ZanStateHelper {

    public static boolean isZanned(Context context, DbHelper<ZanData> helper, String contentId, String siteId) {
        // Both the content id and the site id must match; the same content id with another site id
        // counts as not liked.
        return count(helper, "CONTENT_ID = ? AND SITE_ID = ?", contentId, siteId) > 0;
    }

    public static boolean isZannedByUrl(Context context, DbHelper<ZanData> helper, String url) {
        return count(helper, "URL = ?", url) > 0;
    }

    private static long count(DbHelper<ZanData> helper, String selection, String... args) {
        try {
            // Counts rows in TABLE_ZAN that match the selection, with args filling each ? in
            // order.
            return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), DbHelper.TABLE_ZAN, selection, args);
        } finally {
            // The finally block closes the helper even when the query throws.
            helper.close();
        }
    }
}
