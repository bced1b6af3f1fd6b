package com.welreren.android.upnpcast.a;

import com.welreren.android.upnpcast.device.DeviceHolder;

import org.fourthline.cling.model.meta.Device;

/**
 * 投屏设备: a renderer found on the network.
 */
public class a implements DeviceHolder {

    private final Device device;

    public a(Device device) {
        this.device = device;
    }

    @Override
    public Device getDevice() {
        return device;
    }

    /**
     * The device's UDN, which tells devices apart.
     */
    public String b() {
        return device.getUdn();
    }

    /**
     * The device's friendly name.
     */
    public String c() {
        return device.getFriendlyName();
    }
}
