package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;

/**
 * Stand-in for Cling's ActionCallback (org.fourthline.cling, not served by a registry): one UPnP
 * action on a service. run() sends it to the stand-in device that holds the service, on the thread
 * that runs it, and calls back with the device's answer, or with failure when the device is gone.
 */
public abstract class ActionCallback implements Runnable {

    private final Service service;
    private final ActionInvocation invocation;

    protected ActionCallback(Service service, String actionName) {
        this.service = service;
        this.invocation = new ActionInvocation(new Action(actionName));
    }

    @Override
    public void run() {
        if (service.getDevice().isOnline()) {
            // The device answers on this thread; Cling sends through its control point and then
            // calls success().
            perform(invocation, service.getDevice());
        } else {
            failure(invocation, new UpnpResponse(404, "Not Found"), "The device is gone: " + service.getDevice().getFriendlyName());
        }
    }

    /** Performs the action on the device and calls back with its answer. */
    protected abstract void perform(ActionInvocation invocation, Device device);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
