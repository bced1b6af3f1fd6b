/*
 * Derives every text size from one saved level, computing base plus (level − 1) × 2 on each call.
 * changeTextSize writes the level and then calls afterTextSizeChange by reflection on each live
 * subscriber. Subscribers join through register and are held by weak references. Cleared
 * references are pruned whenever unregister runs.
 */
package com.drabetro.cloud.ganyun.utils;

import android.content.Context;

import com.drabetro.cloud.entities.EBTextSizeEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表文字大小（sp）。用户选的档位（0小、1标准、2大、3特大）存在SharedPreferences "text_size"里，
 * 每档差2sp；档位改变时，登记过的对象（列表的adapter）的afterTextSizeChange(EBTextSizeEntity)被调用。
 * 登记只保留弱引用，没有注销的adapter也不会被留住。
 */
public class TextSizeManager {

    /**
     * Guarded by the class lock; every access goes through a synchronized method or block.
     */
    private static final List<WeakReference<Object>> registered = new ArrayList<>();

    public static float getItemTextSize(Context context) {
        // Example: level 0 gives 14sp, level 1 gives 16sp, level 3 gives 20sp.
        return 16 + offset(context);
    }

    public static float getTitleTextSize(Context context) {
        return 16 + offset(context);
    }

    public static float getSlideTitleTextSize(Context context) {
        return 16 + offset(context);
    }

    public static synchronized void register(Object subscriber) {
        // Removing first keeps a subscriber from being registered twice and notified twice per
        // change.
        unregister(subscriber);
        registered.add(new WeakReference<>(subscriber));
    }

    public static synchronized void unregister(Object subscriber) {
        // Walks backwards so that removing index i does not shift entries not yet checked; it also
        // drops references whose target is gone.
        for (int i = registered.size() - 1; i >= 0; i--) {
            Object registeredObject = registered.get(i).get();
            if (registeredObject == null || registeredObject == subscriber) {
                registered.remove(i);
            }
        }
    }

    /**
     * 保存新的档位，并通知每个登记的对象
     */
    public static void changeTextSize(Context context, int level) {
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // offset() calls made during notification already see the new level.
        context.getSharedPreferences("text_size", Context.MODE_PRIVATE).edit().putInt("level", level).apply();
        // Subscribers are copied under the lock and invoked outside it, so a callback that
        // registers or unregisters cannot disturb the iteration.
        List<Object> subscribers = new ArrayList<>();
        synchronized (TextSizeManager.class) {
            for (WeakReference<Object> reference : registered) {
                if (reference.get() != null) {
                    subscribers.add(reference.get());
                }
            }
        }
        EBTextSizeEntity event = new EBTextSizeEntity();
        for (Object subscriber : subscribers) {
            try {
                // getMethod finds only public methods, including inherited ones. A subscriber
                // without a public afterTextSizeChange(EBTextSizeEntity) throws
                // IllegalStateException, and subscribers after it are then not called.
                subscriber.getClass().getMethod("afterTextSizeChange", EBTextSizeEntity.class).invoke(subscriber, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(subscriber.getClass().getName() + ".afterTextSizeChange", e);
            }
        }
    }

    private static int offset(Context context) {
        // The default of 1 gives an offset of 0 before the user has ever picked a size.
        return (context.getSharedPreferences("text_size", Context.MODE_PRIVATE).getInt("level", 1) - 1) * 2;
    }

    /** 列表里的文字，如视频资讯的栏目名 */
    public static float getTextSize(Context context) {
        return 16 + offset(context);
    }

    /** 格子里的资讯标题 */
    public static float getNewsTextSize(Context context) {
        // Two sp below the other sizes: 14sp at level 1, or 16sp at level 2.
        return 14 + offset(context);
    }
}
