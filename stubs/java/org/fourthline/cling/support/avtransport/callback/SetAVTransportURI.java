package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;

/**
 * Stand-in for Cling's SetAVTransportURI callback (org.fourthline.cling, not served by a
 * registry). The device is given the URI.
 */
public abstract class SetAVTransportURI extends ActionCallback {

    private final String uri;

    /**
     * Cling sends this metadata; here it is dropped.
     */
    public SetAVTransportURI(Service service, String uri, String metadata) {
        super(service, "SetAVTransportURI");
        this.uri = uri;
    }

    @Override
    protected void perform(ActionInvocation invocation, Device device) {
        device.setUri(uri);
        success(invocation);
    }

    public abstract void success(ActionInvocation invocation);
}
