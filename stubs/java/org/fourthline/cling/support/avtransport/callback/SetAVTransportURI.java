package org.fourthline.cling.support.avtransport.a;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;

/**
 * Stand-in for Cling's SetAVTransportURI callback (org.fourthline.cling, not served by a
 * registry), under the obfuscated names its callers use: d is the class, a(invocation) the success
 * and a(invocation, response, message) the failure. The device is given the URI.
 */
public abstract class d extends ActionCallback {

    private final String uri;

    public d(Service service, String uri, String metadata) {
        super(service, "SetAVTransportURI");
        this.uri = uri;
    }

    @Override
    protected void perform(ActionInvocation invocation, Device device) {
        device.setUri(uri);
        a(invocation);
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        a(invocation, operation, defaultMsg);
    }

    public abstract void a(ActionInvocation invocation);

    public abstract void a(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
