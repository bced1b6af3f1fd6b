/*
 * Applies the transition for the next activity switch, a slide when closing and a fade otherwise,
 * and does nothing when the context is not an Activity.
 */
package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Context;

public class AnimationUtil {

    /**
     * 页面切换动画：0为打开页面，1为关闭页面
     */
    public static void setActivityAnimation(Context context, int type) {
        if (!(context instanceof Activity)) {
            return;
        }
        // Only 1 slides; 0 and any other value fade.
        if (type == 1) {
            ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
