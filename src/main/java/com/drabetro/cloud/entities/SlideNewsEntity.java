/*
 * Bean for the carousel response; only lists can be read back, while qtime and total have setters
 * but no getters.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * 轮播图的数据：轮播的资讯、总数和时间
 */
public class SlideNewsEntity {
    private float qtime;
    private int total;
    private List<NewItem> lists;

    public void setQtime(float qtime) {
        this.qtime = qtime;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }
}
