/*
 * Adapts the UPnP SubscriptionCallback to this package's callbacks. The two subclasses turn each
 * received event into a call on the ControlPoint without reading its content. The shared failed
 * hook forwards the message to the ControllerCallback. CastManager's Connection acts as both, so
 * it queries the device again on every event.
 */
package com.welreren.android.upnpcast.controller;

import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.meta.Service;

/**
 * Subscription to a service's events: each event goes to the ControlPoint, a failed subscription
 * to the ControllerCallback.
 */
public abstract class ControllerActions extends SubscriptionCallback {

    /**
     * Receives the failure message of a subscription.
     */
    public interface ControllerCallback {
        void failed(String message);
    }

    protected final ControlPoint controlPoint;
    private final ControllerCallback controllerCallback;

    protected ControllerActions(Service service, ControlPoint controlPoint, ControllerCallback controllerCallback) {
        super(service);
        this.controlPoint = controlPoint;
        this.controllerCallback = controllerCallback;
    }

    @Override
    protected void failed(String defaultMsg) {
        // Every subscription failure, of either service kind, ends up here.
        controllerCallback.failed(defaultMsg);
    }

    public static class AvTransportSubscription extends ControllerActions {

        public AvTransportSubscription(Service service, ControlPoint controlPoint, ControllerCallback controllerCallback) {
            super(service, controlPoint, controllerCallback);
        }

        @Override
        public void eventReceived() {
            // The event's content is not passed on; the ControlPoint has to query the service
            // again for the new state.
            controlPoint.onAvTransportEvent();
        }
    }

    public static class RenderingControlSubscription extends ControllerActions {

        public RenderingControlSubscription(Service service, ControlPoint controlPoint, ControllerCallback controllerCallback) {
            super(service, controlPoint, controllerCallback);
        }

        @Override
        public void eventReceived() {
            // Likewise, only the fact of a RenderingControl event is passed on, so the volume must
            // be fetched again.
            controlPoint.onRenderingControlEvent();
        }
    }
}
