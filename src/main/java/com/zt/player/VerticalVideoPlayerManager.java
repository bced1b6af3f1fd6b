/*
 * Lazily created singleton for a vertical full-screen player; as shown it never consumes the back
 * key.
 */
package com.zt.player;

/**
 * 全屏播放器的管理者：返回键先交给正在全屏的播放器
 */
public class VerticalVideoPlayerManager {

    private static VerticalVideoPlayerManager instance;

    /**
     * Synchronized so concurrent first calls get one instance.
     */
    public static synchronized VerticalVideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VerticalVideoPlayerManager();
        }
        return instance;
    }

    /**
     * 没有全屏播放器时不消费返回键
     */
    public boolean onBackKeyPressed() {
        return false;
    }
}
