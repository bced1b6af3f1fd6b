package com.drabetro.cloud.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.drabetro.cloud.gservice.analytics.AnalyticsReporter;
import com.drabetro.cloud.gservice.db.CollectDaoMaster;
import com.drabetro.cloud.gservice.db.DaoSession;
import com.nortato.base.ActivityStack;
import com.nortato.util.AppContextHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：初始化全局上下文和图片加载器，并用Activity生命周期回调维护ActivityStack、上报页面进入和离开；
 * greenDAO会话在第一次使用时打开
 */
public class CmsCloudApplication extends Application {

    public static boolean DEBUG_LOG = false;

    private static CmsCloudApplication application;

    private DaoSession daoSession;

    public static CmsCloudApplication getApplication() {
        return application;
    }

    /**
     * Synchronized so that concurrent first callers open a single session. The database is opened
     * on the calling thread at first use.
     */
    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = new CollectDaoMaster(new CollectDaoMaster.DevOpenHelper(this, "cms_cloud.db").getWritableDb()).newSession();
        }
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getApplication already works during the initialization below.
        application = this;
        AppContextHolder.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities are pushed on create and popped on destroy, so the stack holds every
                // live activity, including stopped ones.
                ActivityStack.getInstance().pushActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume reports entering the page (false) and pause reports leaving it (true).
                AnalyticsReporter.getInstance().reportActivityVisit(activity, false);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AnalyticsReporter.getInstance().reportActivityVisit(activity, true);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().popActivity(activity);
            }
        });
    }
}
