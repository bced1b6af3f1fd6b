package com.drabetro.ctmediacloud.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps string values in one preferences file of the application.
 */
public class XmlUtils {

    private final SharedPreferences preferences;

    private XmlUtils(Context context) {
        // The application context keeps no Activity alive, and MODE_PRIVATE keeps the file to this
        // app.
        preferences = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper: the context caches the preferences file itself.
     */
    public static XmlUtils getInstance(Context context) {
        return new XmlUtils(context);
    }

    public String getKeyStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveKey(String key, String value) {
        // apply() writes the file in the background, but getKeyStringValue sees the new value at
        // once.
        preferences.edit().putString(key, value).apply();
    }
}
