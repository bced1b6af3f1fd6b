package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.TransportInfo;

/** Stand-in for Cling's GetTransportInfo callback (org.fourthline.cling, not served by a registry). */
public abstract class GetTransportInfo extends ActionCallback {

    public GetTransportInfo(Service service) {
        super(service, "GetTransportInfo");
    }

    @Override
    protected void perform(ActionInvocation invocation, Device device) {
        // Only the state is filled; Cling also parses transport status and speed from the reply.
        received(invocation, new TransportInfo(device.getTransportState()));
    }

    public abstract void received(ActionInvocation invocation, TransportInfo transportInfo);
}
