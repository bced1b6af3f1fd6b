/*
 * Carries a name, a list of broadcast items and a count as one value. The count is given to the
 * constructor on its own and is not derived from the list. The no-argument form leaves the name
 * and list null and the count 0.
 */
package com.drabetro.cloud.gservice.model;

import com.drabetro.cloud.entities.TvBroadcastItemEntity;

import java.util.List;

public class ServiceEvent {

    private String name;
    private List<TvBroadcastItemEntity> items;
    private int count;

    public ServiceEvent(String name, List<TvBroadcastItemEntity> items, int count) {
        this.name = name;
        this.items = items;
        this.count = count;
    }

    public ServiceEvent() {
    }

    public String getName() {
        return name;
    }

    public List<TvBroadcastItemEntity> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
