package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;

/** Stand-in for Cling's GetVolume callback (org.fourthline.cling, not served by a registry). */
public abstract class GetVolume extends ActionCallback {

    public GetVolume(Service service) {
        super(service, "GetVolume");
    }

    @Override
    protected void perform(ActionInvocation invocation, Device device) {
        // Always 50 here, since Device has no volume setter; Cling queries the renderer.
        received(invocation, device.getVolume());
    }

    public abstract void received(ActionInvocation invocation, int currentVolume);
}
