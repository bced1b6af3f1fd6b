/*
 * Process-wide singleton for the full-screen player; as shown it consumes no back key and releases
 * nothing.
 */
package com.zt.player;

/**
 * 全屏播放器的管理者：返回键先交给正在全屏的播放器
 */
public class IjkVideoPlayerManager {

    private static IjkVideoPlayerManager instance;

    /**
     * Synchronized so concurrent first calls share one lazily created instance.
     */
    public static synchronized IjkVideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new IjkVideoPlayerManager();
        }
        return instance;
    }

    /**
     * 没有全屏播放器时不消费返回键
     */
    public boolean onBackKeyPressed() {
        return false;
    }

    /**
     * 释放正在播放的视频；没有登记的播放器时无事可做
     */
    public void release() {
    }
}
