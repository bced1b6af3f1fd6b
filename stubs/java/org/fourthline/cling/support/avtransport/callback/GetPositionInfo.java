package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.PositionInfo;

/** Stand-in for Cling's GetPositionInfo callback (org.fourthline.cling, not served by a registry). */
public abstract class GetPositionInfo extends ActionCallback {

    public GetPositionInfo(Service service) {
        super(service, "GetPositionInfo");
    }

    @Override
    protected void perform(ActionInvocation invocation, Device device) {
        // Only trackURI is set, from the device's last set URI; Cling parses the full position
        // reply.
        received(invocation, new PositionInfo(device.getUri()));
    }

    public abstract void received(ActionInvocation invocation, PositionInfo positionInfo);
}
