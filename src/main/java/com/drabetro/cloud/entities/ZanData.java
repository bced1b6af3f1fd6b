/*
 * Immutable record of one like. All three fields are final and set only in the constructor.
 * ZanStateHelper answers "liked?" either by contentId plus siteId or by url alone.
 */
package com.drabetro.cloud.entities;

/**
 * 本地点赞记录
 */
public class ZanData {
    private final String contentId;
    private final String url;
    private final String siteId;

    public ZanData(String contentId, String url, String siteId) {
        this.contentId = contentId;
        this.url = url;
        this.siteId = siteId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getUrl() {
        return url;
    }

    public String getSiteId() {
        return siteId;
    }
}
