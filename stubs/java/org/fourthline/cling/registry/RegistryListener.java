package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

/** Stand-in for Cling's RegistryListener (org.fourthline.cling, not served by a registry). */
public interface RegistryListener {

    void deviceAdded(Registry registry, Device device);

    void deviceRemoved(Registry registry, Device device);
}
