package com.drabetro.cloud.entities;

/**
 * 直播线路：m3u8为直播地址，video为回放地址
 */
public class LiveCommonEntity {
    private String m3u8;
    private String video;

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
