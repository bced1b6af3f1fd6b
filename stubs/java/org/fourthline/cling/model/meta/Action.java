package org.fourthline.cling.model.meta;

/** Stand-in for Cling's Action (org.fourthline.cling, not served by a registry): a UPnP action's name. */
public class Action {

    private final String name;

    public Action(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
