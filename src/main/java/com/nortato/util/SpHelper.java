/*
 * Keeps one helper per SharedPreferences file name and reads and writes int and float values in
 * that file. Helpers are held in a static HashMap keyed by name, so repeat calls with the same
 * name return the same helper; a null or whitespace-only name maps to "spUtils". Writes go through
 * apply(), which updates the in-memory values at once and writes to disk in the background.
 */
package com.nortato.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 配置操作工具类
 */
public final class SpHelper {
    private static Map<String, SpHelper> instances = new HashMap<>();

    private SharedPreferences preferences;

    /**
     * The blank name means this shares the "spUtils" file.
     */
    public static SpHelper getDefault() {
        return getInstance("");
    }

    public static SpHelper getInstance(String spName) {
        if (isBlank(spName)) {
            spName = "spUtils";
        }
        SpHelper instance = instances.get(spName);

        if (instance == null) {
            instance = new SpHelper(spName);
            instances.put(spName, instance);
        }
        return instance;
    }

    /**
     * AppContextHolder must hold a Context by the time the first helper for a name is built.
     */
    private SpHelper(String spName) {
        preferences = AppContextHolder.getAppContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void putInt(@NonNull String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(@NonNull String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putFloat(@NonNull String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    /**
     * -1.0f stands for absent here, so a stored -1.0f cannot be told apart from a missing key.
     */
    public float getFloat(@NonNull String key) {
        return getFloat(key, -1.0f);
    }

    public float getFloat(@NonNull String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public void remove(@NonNull String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * True for null, for the empty string, or when every character is whitespace as
     * Character.isWhitespace defines it, for example three spaces.
     */
    private static boolean isBlank(final String str) {
        if (str == null) return true;

        int len = str.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
