package org.fourthline.cling.model.meta;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.types.ServiceType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Cling's Service (org.fourthline.cling, not served by a registry): one service of a
 * stand-in device, with the subscriptions to its events. A subscription gets an event at once (the
 * current state, as UPnP eventing does) and then one on each change of the service's state.
 */
public class Service {

    private final Device device;
    private final ServiceType serviceType;
    private final List<SubscriptionCallback> subscriptions = new CopyOnWriteArrayList<>();

    public Service(Device device, ServiceType serviceType) {
        this.device = device;
        this.serviceType = serviceType;
    }

    public Device getDevice() {
        return device;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void subscribe(SubscriptionCallback subscription) {
        subscriptions.add(subscription);
        // Cling delivers this first event asynchronously; here it comes on the subscribing thread.
        subscription.eventReceived();
    }

    public void unsubscribe(SubscriptionCallback subscription) {
        subscriptions.remove(subscription);
    }

    /** The service's state changed: every subscription hears of it. */
    void changed() {
        for (SubscriptionCallback subscription : subscriptions) {
            subscription.eventReceived();
        }
    }
}
