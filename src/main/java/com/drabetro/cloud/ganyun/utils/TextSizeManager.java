package com.drabetro.cloud.ganyun.utils;

import android.content.Context;

/**
 * 列表文字大小（sp）
 */
public class TextSizeManager {

    public static float getItemTextSize(Context context) {
        return 16;
    }

    public static float getTitleTextSize(Context context) {
        return 16;
    }
}
