package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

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

    /**
     * 用户行为积分：登录用户的行为（type如SYS_LIKE）记给CMS；未登录时不记
     */
    public static void getIntegarl(Context context, String type) {
        String memberId = AccountUtils.getMemberId(context);
        if (!TextUtils.isEmpty(memberId)) {
            CTMediaCloudRequest.getInstance().requestIntegarl(memberId, type);
        }
    }
}
