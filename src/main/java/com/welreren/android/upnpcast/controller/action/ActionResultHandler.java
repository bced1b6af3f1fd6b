package com.welreren.android.upnpcast.controller.action;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

/**
 * 执行控制命令返回结果处理类
 *
 */
public abstract class ActionResultHandler {
    /**
     * UPnP control 请求成功回调
     */
    public void onSuccess(ActionInvocation actionInvocation, Object... result) { }

    /**
     * UPnP control 请求失败回调（包括UPnP错误）
     */
    public void onFailure(ActionInvocation actionInvocation, UpnpResponse operation, String defaultMsg) { }
}
