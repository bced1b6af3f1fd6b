package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.meta.Service;

/**
 * Stand-in for Cling's SubscriptionCallback (org.fourthline.cling, not served by a registry).
 * run() subscribes to the events of a service on its stand-in device: eventReceived() comes at once
 * and then on each change of the service, on the thread that changed it; a device that is gone
 * fails the subscription. end() stops the events.
 */
public abstract class SubscriptionCallback implements Runnable {

    protected final Service service;

    protected SubscriptionCallback(Service service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.getDevice().isOnline()) {
            service.subscribe(this);
        } else {
            failed("The device is gone: " + service.getDevice().getFriendlyName());
        }
    }

    public void end() {
        service.unsubscribe(this);
    }

    public abstract void eventReceived();

    /**
     * Cling's failed also gets the subscription, response and exception.
     */
    protected abstract void failed(String defaultMsg);
}
