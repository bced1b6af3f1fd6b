package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.model.TransportInfo;

/**
 * Stand-in for a UPnP device as Cling's Device (org.fourthline.cling, not served by a registry)
 * shows it: a plain media renderer with an AVTransport and a RenderingControl service. It keeps the
 * URI it was given, its transport state and its volume; it answers while it is announced to the
 * Registry. The tests and the start announce such renderers.
 */
public class Device {

    private final String udn;
    private final String friendlyName;
    private final Service avTransport = new Service(this, new ServiceType("AVTransport"));
    private final Service renderingControl = new Service(this, new ServiceType("RenderingControl"));
    private String uri;
    private String transportState = TransportInfo.NO_MEDIA_PRESENT;
    private int volume = 50;

    public Device(String udn, String friendlyName) {
        this.udn = udn;
        this.friendlyName = friendlyName;
    }

    public String getUdn() {
        return udn;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    /** The device's service of that type, or null when it has none. */
    public Service findService(ServiceType type) {
        return avTransport.getServiceType().equals(type) ? avTransport
                : renderingControl.getServiceType().equals(type) ? renderingControl : null;
    }

    public boolean isOnline() {
        return Registry.getInstance().getDevices().contains(this);
    }

    /** The URI last set, or null before any. */
    public String getUri() {
        return uri;
    }

    public String getTransportState() {
        return transportState;
    }

    public int getVolume() {
        return volume;
    }

    /** AVTransport's SetAVTransportURI: a blank URI leaves no media, another one is loaded and stopped. */
    public void setUri(String uri) {
        this.uri = uri;
        transportState = uri == null || uri.isEmpty() ? TransportInfo.NO_MEDIA_PRESENT : TransportInfo.STOPPED;
        avTransport.changed();
    }
}
