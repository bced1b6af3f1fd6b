package com.cmstopcloud.librarys.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * 像素转成sp
     */
    public static int px2sp(Context context, float px) {
        // Adding 0.5 before truncating rounds to nearest: 31 px at scaledDensity 2 gives 15.5 +
        // 0.5, so 16.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
