/*
 * Chooses between an in-app web page and an external handler for one service link, and then starts
 * the activity.
 */
package com.drabetro.cloud.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.drabetro.cloud.activities.LinkActivity;

/**
 * 打开一项服务：local的在应用里的网页（LinkActivity，extras title、url、pageSource）打开，其他的交给系统浏览器
 */
public class ServiceNavigator {

    public static void openService(Activity activity, String title, String url, boolean local, String source) {
        Intent intent;
        if (local) {
            intent = new Intent(activity, LinkActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("pageSource", source);
        } else {
            // Uri.parse does not validate the url; if no app handles the VIEW intent,
            // startActivity throws ActivityNotFoundException.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        activity.startActivity(intent);
    }
}
