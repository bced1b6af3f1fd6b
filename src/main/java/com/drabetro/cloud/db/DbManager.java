package com.drabetro.cloud.db;

import android.content.ContentValues;
import android.content.Context;

import com.drabetro.cloud.entities.ZanData;

/**
 * 本地记录的写入
 */
public class DbManager {

    private static DbManager instance;

    public static synchronized DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    /**
     * The helper is closed after every insert. The next getWritableDatabase call reopens it, so no
     * caller should hold the database across this call.
     */
    public void insert(DbHelper<ZanData> helper, ZanData data) {
        ContentValues values = new ContentValues();
        values.put("CONTENT_ID", data.getContentId());
        values.put("URL", data.getUrl());
        values.put("SITE_ID", data.getSiteId());
        helper.getWritableDatabase().insert(DbHelper.TABLE_ZAN, null, values);
        helper.close();
    }
}
