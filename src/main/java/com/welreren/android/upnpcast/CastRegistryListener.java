/*
 * Bridges registry events to device listeners: each added or removed registry Device is wrapped in
 * a fresh CastDevice and passed to every listener in registration order.
 */
package com.welreren.android.upnpcast;

import com.welreren.android.upnpcast.device.CastDevice;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 设备注册监听: tells each listener of the devices that come and go in the registry, as cast devices.
 */
public class CastRegistryListener implements RegistryListener {

    public interface OnRegistryDeviceListener {
        /** A device was found. */
        void onDeviceAdded(CastDevice device);

        /** A device is gone. */
        void onDeviceRemoved(CastDevice device);
    }

    /**
     * Copy-on-write so that registry callbacks can iterate while listeners change; addIfAbsent
     * keeps each listener only once.
     */
    private final CopyOnWriteArrayList<OnRegistryDeviceListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(OnRegistryDeviceListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(OnRegistryDeviceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void deviceAdded(Registry registry, Device device) {
        for (OnRegistryDeviceListener listener : listeners) {
            // A new wrapper is made for each listener and call, so devices should be compared by
            // getId, not by reference.
            listener.onDeviceAdded(new CastDevice(device));
        }
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        for (OnRegistryDeviceListener listener : listeners) {
            // The removed device also arrives as a new wrapper, so match it to an added one by id.
            listener.onDeviceRemoved(new CastDevice(device));
        }
    }
}
