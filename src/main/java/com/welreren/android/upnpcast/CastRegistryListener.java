package com.welreren.android.upnpcast;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 设备注册监听: tells each listener of the devices that come and go in the registry, as cast devices.
 */
public class b_2 implements RegistryListener {

    public interface a {
        /** A device was found. */
        void b(com.welreren.android.upnpcast.a.a device);

        /** A device is gone. */
        void c(com.welreren.android.upnpcast.a.a device);
    }

    private final CopyOnWriteArrayList<a> listeners = new CopyOnWriteArrayList<>();

    public void addListener(a listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(a listener) {
        listeners.remove(listener);
    }

    @Override
    public void deviceAdded(Registry registry, Device device) {
        for (a listener : listeners) {
            listener.b(new com.welreren.android.upnpcast.a.a(device));
        }
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        for (a listener : listeners) {
            listener.c(new com.welreren.android.upnpcast.a.a(device));
        }
    }
}
