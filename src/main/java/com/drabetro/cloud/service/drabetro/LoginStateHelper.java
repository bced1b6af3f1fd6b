/*
 * Signals a login by posting a newly constructed TvBroadcastItemEntity on the default EventBus for
 * its subscribers to react to.
 */
package com.drabetro.cloud.service.drabetro;

import com.drabetro.cloud.entities.TvBroadcastItemEntity;

import de.greenrobot.event.EventBus;

/**
 * 登录状态变化：收藏按会员保存，登录后通知各频道列表按新会员刷新收藏状态
 */
public class LoginStateHelper {

    public static void onLogin() {
        EventBus.getDefault().post(new TvBroadcastItemEntity());
    }
}
