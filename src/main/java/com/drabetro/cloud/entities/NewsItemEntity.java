/*
 * Pairs a news list with the index of the opened entry; NewsDetailDataManager keeps one instance
 * for the detail page to read.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * 交给详情页的资讯列表和打开的那一条的位置（详情页可以在列表里左右切换）
 */
public class NewsItemEntity {
    /**
     * An index into lists, expected in the range 0 to size minus 1.
     */
    private int position;
    private List<NewItem> lists;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }
}
