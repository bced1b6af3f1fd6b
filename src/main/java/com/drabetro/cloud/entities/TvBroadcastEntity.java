/*
 * Bean for the channel list response, with TV and radio channels kept in two separate lists of the
 * same item type. It is Serializable, so the whole list can be placed in an Intent or Bundle.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * CMS的电视、广播频道列表
 */
public class TvBroadcastEntity implements Serializable {

    /**
     * Each list may be null when the response omits it, so check before iterating.
     */
    private List<TvBroadcastItemEntity> tv;
    private List<TvBroadcastItemEntity> radio;

    public List<TvBroadcastItemEntity> getTv() {
        return tv;
    }

    public void setTv(List<TvBroadcastItemEntity> tv) {
        this.tv = tv;
    }

    public List<TvBroadcastItemEntity> getRadio() {
        return radio;
    }

    public void setRadio(List<TvBroadcastItemEntity> radio) {
        this.radio = radio;
    }
}
