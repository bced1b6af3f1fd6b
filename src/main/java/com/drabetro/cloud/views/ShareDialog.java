/*
 * Holds an Activity and a news detail, and on show hands both to ShareUtils.share.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.share.ShareUtils;

/**
 * 分享面板：标题、链接和分享图交给ShareSDK一键分享
 */
public class ShareDialog {

    private final Activity activity;
    private NewsDetailEntity entity;

    public ShareDialog(Context context) {
        // The cast requires an Activity; any other context throws ClassCastException here.
        activity = (Activity) context;
    }

    public void setEntity(NewsDetailEntity entity) {
        this.entity = entity;
    }

    public void show() {
        // setEntity must be called first, since ShareUtils reads the entity's title, summary and
        // share fields.
        ShareUtils.share(activity, entity, null);
    }

    /**
     * 分享面板由系统放置，不需要锚点
     */
    public void setAnchor(View anchor) {
    }
}
