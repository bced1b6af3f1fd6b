package com.drabetro.cloud.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import xy.jxtvcn.nortato.R;

public class TemplateManager {

    /**
     * 主题渐变色：从主题色到浅一些的红色
     */
    public static int[] getGradientThemeColor(Context context) {
        // Two gradient stops: the theme color first, then color_f03935.
        return new int[]{ActivityUtils.getThemeColor(context), ContextCompat.getColor(context, R.color.color_f03935)};
    }
}
