/*
 * Groups the two per-device action factories a controller needs, AVTransport and RenderingControl.
 * The default looks up both services on the device once, in its constructor, and returns the same
 * factory objects on every later call.
 */
package com.welreren.android.upnpcast.controller.action;

import com.welreren.android.upnpcast.ServiceTypes;
import com.welreren.android.upnpcast.device.DeviceHolder;

public interface ControllerServices {
    AvTransportActionFactory getAvTransport();

    RenderingControlActionFactory getRenderingControl();

    class DefaultControllerServices implements ControllerServices {
        private AvTransportActionFactory avTransport;
        private RenderingControlActionFactory renderingControl;

        public DefaultControllerServices(DeviceHolder device) {
            // Both lookups use the device held at construction time, so a device change needs a
            // new DefaultControllerServices.
            avTransport = new AvTransportActionFactory.DefaultAvTransportActionFactory(
                    device.getDevice().findService(ServiceTypes.AV_TRANSPORT));
            renderingControl = new RenderingControlActionFactory.DefaultRenderingControlActionFactory(
                    device.getDevice().findService(ServiceTypes.RENDERING_CONTROL));
        }

        @Override
        public AvTransportActionFactory getAvTransport() {
            return avTransport;
        }

        @Override
        public RenderingControlActionFactory getRenderingControl() {
            return renderingControl;
        }
    }
}
