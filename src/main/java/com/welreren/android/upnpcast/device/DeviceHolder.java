/*
 * Exposes one Cling UPnP device through a single getter.
 */
package com.welreren.android.upnpcast.device;

import org.fourthline.cling.model.meta.Device;

/**
 * 持有一个UPnP设备
 */
public interface DeviceHolder {

    Device getDevice();
}
