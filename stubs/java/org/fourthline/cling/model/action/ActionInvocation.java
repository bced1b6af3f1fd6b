package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Action;

/** Stand-in for Cling's ActionInvocation (org.fourthline.cling, not served by a registry): one call of an action. */
public class ActionInvocation {

    private final Action action;

    public ActionInvocation(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
