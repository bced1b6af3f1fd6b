/*
 * Pairs a display name with a MenuEntity; the constructor sets both once and they are only read
 * afterwards.
 */
package com.drabetro.cloud.gservice.model;

import com.drabetro.cloud.entities.MenuEntity;

public class ServiceMenu {

    private String name;
    private MenuEntity menu;

    public ServiceMenu(String name, MenuEntity menu) {
        this.name = name;
        this.menu = menu;
    }

    public String getName() {
        return name;
    }

    public MenuEntity getMenu() {
        return menu;
    }
}
