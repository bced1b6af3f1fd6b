package com.welreren.android.upnpcast.controller;

/**
 * Hears the events of a connected device's services, on the thread that delivers them.
 */
public interface ControlPoint {

    /** The AVTransport state (transport, media, position) changed. */
    void onAvTransportEvent();

    /** The RenderingControl state (volume) changed. */
    void onRenderingControlEvent();
}
