package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Cling's Registry (org.fourthline.cling, not served by a registry): the devices
 * on the network as this process sees them. A device is announced with addDevice (once; again is
 * ignored) and leaves with removeDevice; the listeners hear of each, on the announcing thread.
 */
public class Registry {

    private static final Registry INSTANCE = new Registry();

    private final CopyOnWriteArrayList<Device> devices = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<RegistryListener> listeners = new CopyOnWriteArrayList<>();

    public static Registry getInstance() {
        return INSTANCE;
    }

    public void addDevice(Device device) {
        if (devices.addIfAbsent(device)) {
            for (RegistryListener listener : listeners) {
                // Cling notifies listeners through its own executor; here on the caller's thread.
                listener.deviceAdded(this, device);
            }
        }
    }

    public void removeDevice(Device device) {
        if (devices.remove(device)) {
            for (RegistryListener listener : listeners) {
                listener.deviceRemoved(this, device);
            }
        }
    }

    public List<Device> getDevices() {
        return new ArrayList<>(devices);
    }

    public void addListener(RegistryListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }
}
