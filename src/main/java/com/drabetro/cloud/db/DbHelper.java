package com.drabetro.cloud.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地记录库（点赞表ZAN_DATA）
 */
public class DbHelper<T> extends SQLiteOpenHelper {

    public static final String TABLE_ZAN = "ZAN_DATA";

    public DbHelper(Context context) {
        // This is version 1. onCreate runs only when the database file does not exist yet.
        super(context, "local_records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or unique constraint, so the same content can be inserted more than
        // once.
        db.execSQL("CREATE TABLE " + TABLE_ZAN + " (CONTENT_ID TEXT, URL TEXT, SITE_ID TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
