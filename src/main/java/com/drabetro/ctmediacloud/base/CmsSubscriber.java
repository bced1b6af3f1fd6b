/*
 * Base class for request callbacks: the context is kept for subclasses, which get either the data
 * in onSuccess or a message in onFailure.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * 接口回调：CTMediaCloudRequest在主线程上调用onSuccess或onFailure
 */
public abstract class CmsSubscriber<T> {

    protected Context context;

    public CmsSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(String message);
}
