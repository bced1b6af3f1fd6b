/*
 * Keeps the read set in preferences. handleItemClick adds an id and greys the clicked row at once,
 * and isRead checks the same set, which SpecialNewsAdapter uses at bind time.
 */
package com.drabetro.cloud.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;

import java.util.HashSet;
import java.util.Set;

import xy.jxtvcn.nortato.R;

/**
 * 列表里点了一条资讯：记为已读（SharedPreferences "read_news" 的 "ids"），这一行的标题（R.id.title）变成已读的颜色
 */
public class NewsItemClickHelper {

    public static void handleItemClick(Context context, View view, NewItem item) {
        SharedPreferences preferences = context.getSharedPreferences("read_news", Context.MODE_PRIVATE);
        // Copies the stored set because the Set returned by getStringSet must not be modified in
        // place.
        Set<String> ids = new HashSet<>(preferences.getStringSet("ids", new HashSet<>()));
        ids.add(item.getContentid());
        // Writing the new set instance is what makes the change persist.
        preferences.edit().putStringSet("ids", ids).apply();
        TextView titleView = view.findViewById(R.id.title);
        // Rows without an R.id.title view are still recorded as read; only the colour step is
        // skipped.
        if (titleView != null) {
            titleView.setTextColor(ContextCompat.getColor(context, R.color.color_989898));
        }
    }

    public static boolean isRead(Context context, NewItem item) {
        // Uses the same file and key as handleItemClick, so an id added there is seen here.
        return context.getSharedPreferences("read_news", Context.MODE_PRIVATE)
                .getStringSet("ids", new HashSet<>()).contains(item.getContentid());
    }
}
