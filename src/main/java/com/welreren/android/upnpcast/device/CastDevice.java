package com.welreren.android.upnpcast.device;

import org.fourthline.cling.model.meta.Device;

/**
 * 投屏设备: a renderer found on the network.
 */
public class CastDevice implements DeviceHolder {

    private final Device device;

    public CastDevice(Device device) {
        this.device = device;
    }

    @Override
    public Device getDevice() {
        return device;
    }

    /**
     * The device's UDN, which tells devices apart.
     */
    public String getId() {
        // Two CastDevice objects for one device can be matched only by this, since equals is not
        // overridden.
        return device.getUdn();
    }

    /**
     * The device's friendly name.
     */
    public String getName() {
        return device.getFriendlyName();
    }
}
