package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.MediaInfo;

/** Stand-in for Cling's GetMediaInfo callback (org.fourthline.cling, not served by a registry). */
public abstract class GetMediaInfo extends ActionCallback {

    public GetMediaInfo(Service service) {
        super(service, "GetMediaInfo");
    }

    @Override
    protected void perform(ActionInvocation invocation, Device device) {
        // Only the device's last set URI is filled here, unlike Cling, which parses the renderer's
        // full reply.
        received(invocation, new MediaInfo(device.getUri()));
    }

    public abstract void received(ActionInvocation invocation, MediaInfo mediaInfo);
}
