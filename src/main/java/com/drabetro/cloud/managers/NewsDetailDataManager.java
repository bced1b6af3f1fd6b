/*
 * Holds the list and position being handed to the detail page in one eagerly created, process-wide
 * singleton.
 */
package com.drabetro.cloud.managers;

import com.drabetro.cloud.entities.NewsItemEntity;

/**
 * 列表交给详情页的资讯列表和位置（列表太大，不放进Intent）
 */
public class NewsDetailDataManager {

    private static final NewsDetailDataManager instance = new NewsDetailDataManager();

    /**
     * One slot only: a later set replaces the earlier entity, and the reference is kept until it
     * is replaced.
     */
    private NewsItemEntity newsItemEntity;

    public static NewsDetailDataManager getInstance() {
        return instance;
    }

    public NewsItemEntity getNewsItemEntity() {
        return newsItemEntity;
    }

    public void setNewsItemEntity(NewsItemEntity newsItemEntity) {
        this.newsItemEntity = newsItemEntity;
    }
}
