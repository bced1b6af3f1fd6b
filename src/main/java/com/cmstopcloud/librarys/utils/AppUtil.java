/*
 * Two helpers: one checks for a connected network, and one marks each news item as read or unread
 * in place.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.helper.NewsItemClickHelper;

import java.util.List;

public class AppUtil {

    /**
     * 当前是否有连上的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager and having no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 给每条资讯标上是否已读（读过的见NewsItemClickHelper），返回同一个列表
     */
    public static List<NewItem> setReadedProperty(Context context, List<NewItem> items) {
        // Changes the given items in place and returns the same list; an empty list comes back
        // unchanged and a null list throws.
        for (NewItem item : items) {
            item.setReaded(NewsItemClickHelper.isRead(context, item));
        }
        return items;
    }
}
