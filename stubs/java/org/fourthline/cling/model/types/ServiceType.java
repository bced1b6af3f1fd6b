package org.fourthline.cling.model.types;

/**
 * Stand-in for Cling's ServiceType (org.fourthline.cling, not served by a registry): the UPnP type
 * of a service, such as "AVTransport"; two types with the same name are equal.
 */
public class ServiceType {

    private final String type;

    public ServiceType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        // Cling also compares namespace and version.
        return other instanceof ServiceType && type.equals(((ServiceType) other).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type;
    }
}
