package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cmstopcloud.librarys.utils.AnimationUtil;

public class ActivityUtils {

    /**
     * 打开页面；withAnimation为true时按animationType设置切换动画（0打开，1关闭）
     */
    public static void startActivityWithAnimation(Context context, Intent intent, int animationType, boolean withAnimation) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (withAnimation) {
            AnimationUtil.setActivityAnimation(context, animationType);
        }
    }
}
