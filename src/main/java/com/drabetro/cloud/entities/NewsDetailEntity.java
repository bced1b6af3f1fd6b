/*
 * Carries the detail response for one news item. appId is a public field with no accessor, so
 * callers assign and read it directly.
 */
package com.drabetro.cloud.entities;

/**
 * 资讯详情；appId由分享方写入
 */
public class NewsDetailEntity {
    public int appId;

    private String contentid;
    private String title;
    private String thumb;
    private String summary;
    private String share_url;
    private String share_image;
    /**
     * A long, which matches the topicId parameter of CommentHelper.loadComments that fetches this
     * item's comments.
     */
    private long topicid;
    /**
     * Like count from the detail response, kept as an int.
     */
    private int digg;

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

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public long getTopicid() {
        return topicid;
    }

    public void setTopicid(long topicid) {
        this.topicid = topicid;
    }

    public int getDigg() {
        return digg;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }
}
