/*
 * Serializable holder of one playback URL, null until setUrl is called.
 */
package com.zt.player;

import java.io.Serializable;

/**
 * 一路播放地址（频道的video列表中的一项）
 */
public class VideoQuality implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
