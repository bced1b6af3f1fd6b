/*
 * Plain record for one favorite row: id is the row key, which the manager fills with the collected
 * item's id, and tag holds the member or device id.
 */
package com.nortato.view.tvlive.db;

/**
 * 电台收藏DB
 */
public class CollectBroadcastEntity {
    private Long id;

    private String tag;

    public CollectBroadcastEntity(Long id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    public CollectBroadcastEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
