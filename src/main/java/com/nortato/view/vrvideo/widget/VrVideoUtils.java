/*
 * Static helpers for the VR player: time text, finding the hosting Activity, switching immersive
 * full screen on and off, checking for Wi-Fi and converting dp.
 */
package com.nortato.view.vrvideo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.nortato.util.DimenUtils;

import java.util.Locale;

/**
 * vr播放用的小工具
 */
public class VrVideoUtils {

    /**
     * 毫秒转成"mm:ss"，一小时以上"hh:mm:ss"
     */
    public static String formatTime(long ms) {
        // Whole seconds, truncated: 3,725,400 ms is 3725 s, at least 3600, so it shows 01:02:05;
        // 65,000 ms shows 01:05.
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found; if there is none, the cast
        // below throws ClassCastException, and a null context gives null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * 全屏沉浸：隐藏状态栏和导航栏
     */
    public static void hideSystemUI(Context context) {
        getActivity(context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showSystemUI(Context context) {
        // Keeps only LAYOUT_STABLE, clearing the hide and immersive flags that hideSystemUI set.
        getActivity(context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service, or no active network, counts as not Wi-Fi.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static int dp2px(Context context, int dp) {
        return DimenUtils.dp(dp);
    }
}
