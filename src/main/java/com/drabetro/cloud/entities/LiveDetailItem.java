package com.drabetro.cloud.entities;

import java.util.List;

/**
 * 直播详情：status 1未开始，3、6直播中，4已结束，5回放；starttime为秒
 */
public class LiveDetailItem {
    private String contentid;
    private String title;
    private String desc;
    private String thumb;
    private String shareurl;
    /**
     * Only the values listed in the class comment carry meaning. An absent field binds as 0.
     */
    private int status;
    /**
     * starttime is in seconds; multiply by 1000 before passing it to millisecond APIs.
     */
    private long starttime;
    /**
     * Display text for the start time comes ready-made alongside starttime.
     */
    private String starttimeformat;
    private int digg;
    /**
     * The list is null when the JSON has no stream field.
     */
    private List<LiveCommonEntity> stream;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public String getStarttimeformat() {
        return starttimeformat;
    }

    public void setStarttimeformat(String starttimeformat) {
        this.starttimeformat = starttimeformat;
    }

    public int getDigg() {
        return digg;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }

    public List<LiveCommonEntity> getStream() {
        return stream;
    }

    public void setStream(List<LiveCommonEntity> stream) {
        this.stream = stream;
    }
}
