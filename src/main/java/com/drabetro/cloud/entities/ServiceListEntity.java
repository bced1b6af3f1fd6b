/*
 * Bean for one service entry; from is the address handed to ServiceNavigator.openService together
 * with local.
 */
package com.drabetro.cloud.entities;

/**
 * 一项服务：图标、名称、地址（from），local表示在应用里打开
 */
public class ServiceListEntity {
    private String ico;
    private String name;
    private String from;
    /**
     * If true, the address opens in LinkActivity; if false, it goes to an ACTION_VIEW intent built
     * by parsing from.
     */
    private boolean local;

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
