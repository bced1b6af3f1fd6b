/*
 * Callback that reports a single tap on a carousel page by its position.
 */
package com.drabetro.cloud.listener;

/**
 * 轮播图的一页被点了一下，position是它在轮播列表里的位置
 */
public interface SingleTouchListener {
    void onSingleTouch(int position);
}
