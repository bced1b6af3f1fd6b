package com.drabetro.cloud.entities;

/**
 * 浏览历史的一条：标题、发布时间和缩略图
 */
public class HistoryEntity {
    private String title;
    /**
     * Kept as the received text and never parsed here.
     */
    private String published;
    private String thumb;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
