/*
 * Declares the host operations a special page calls to drive the top video, the bottom bar and
 * cleanup.
 */
package com.drabetro.cloud.ganyun.special;

/**
 * 专题页给宿主的控制：顶部视频的播放、暂停、自动播放，底部栏刷新，释放
 */
public interface SpecialPageCallback {
    void startVideo();

    void refreshBottomView();

    void pauseVideo();

    void release();

    void autoPlayVideo();

    void pauseVideoIfPlaying();
}
