package com.drabetro.cloud.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.entities.StartEntity;

/**
 * 全局数据：启动配置（CMS的startConfig），加载后保存在内存和SharedPreferences "app_data" 里
 */
public class AppData {

    private static final String PREFS_NAME = "app_data";
    private static final String KEY_START_ENTITY = "start_entity";

    private static AppData instance;

    private StartEntity startEntity;

    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    /**
     * 启动配置；还没有加载过时为null
     */
    public StartEntity getStartEntity(Context context) {
        if (startEntity == null) {
            // Preferences are read only while the in-memory copy is null. A missing key parses to
            // null, so the read is retried on the next call.
            startEntity = JSON.parseObject(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .getString(KEY_START_ENTITY, null), StartEntity.class);
        }
        return startEntity;
    }

    public void setStartEntity(Context context, StartEntity entity) {
        // The in-memory copy is updated first, so later reads do not go back to preferences. The
        // apply write runs asynchronously.
        startEntity = entity;
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_START_ENTITY, JSON.toJSONString(entity)).apply();
    }
}
