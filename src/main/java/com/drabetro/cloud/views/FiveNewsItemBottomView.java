/*
 * Holds a static count formatter for the footers of news list items.
 */
package com.drabetro.cloud.views;

import android.content.Context;

import java.util.Locale;

import xy.jxtvcn.nortato.R;

/**
 * 资讯列表项底部信息
 */
public class FiveNewsItemBottomView {

    /**
     * 计数显示：一万以下原样，一万起"1.2万"
     */
    public static String formatCount(Context context, int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // From 10000 up, the count is divided by ten thousand and shown to one decimal with the
        // ten_thousand suffix, so 12345 gives 1.2 and 99999 gives 10.0. Locale.US keeps the
        // decimal point a dot.
        return String.format(Locale.US, "%.1f", count / 10000f) + context.getString(R.string.ten_thousand);
    }
}
