/*
 * Holds the two UPnP service types used for casting, AVTransport and RenderingControl; the private
 * constructor prevents instances.
 */
package com.welreren.android.upnpcast;

import org.fourthline.cling.model.types.ServiceType;

/**
 * 投屏用到的UPnP服务类型
 */
public final class ServiceTypes {

    public static final ServiceType AV_TRANSPORT = new ServiceType("AVTransport");

    public static final ServiceType RENDERING_CONTROL = new ServiceType("RenderingControl");

    private ServiceTypes() {
    }
}
