/*
 * Bean for one TV or radio channel, Serializable so it can travel in an Intent with its current
 * programme and stream list. The nested Playbill also implements Serializable because the outer
 * object holds one. Without that, serializing a channel would fail with NotSerializableException.
 */
package com.drabetro.cloud.entities;

import com.zt.player.VideoQuality;

import java.io.Serializable;
import java.util.List;

/**
 * 一个电视或广播频道，playbill是正在播出的节目，video是它的播放地址
 */
public class TvBroadcastItemEntity implements Serializable {

    private int id;
    private String name;
    private String thumb;
    private String shareurl;
    private String alias;
    /**
     * Only the one current programme is kept, not a schedule, and it may be null when nothing is
     * listed.
     */
    private Playbill playbill;
    /**
     * A list of player-library VideoQuality entries for this channel.
     */
    private List<VideoQuality> video;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Playbill getPlaybill() {
        return playbill;
    }

    public void setPlaybill(Playbill playbill) {
        this.playbill = playbill;
    }

    public List<VideoQuality> getVideo() {
        return video;
    }

    public void setVideo(List<VideoQuality> video) {
        this.video = video;
    }

    /**
     * 节目单：开始、结束时间为秒级时间戳
     */
    public static class Playbill implements Serializable {

        private String name;
        /**
         * Seconds, not milliseconds: compare with System.currentTimeMillis() / 1000. For example,
         * starttime 1000 and endtime 2800 give a 1800-second, half-hour programme.
         */
        private long starttime;
        private long endtime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }
    }
}
