package com.welreren.android.upnpcast.controller;

import com.welreren.android.upnpcast.a.a;

import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;

/**
 * 投屏事件监听, called on the main thread.
 */
public interface i {

    /** Connecting to the device. */
    void a(a device);

    /** Connected: the device answered with its transport state, media and volume. */
    void a(a device, TransportInfo transportInfo, MediaInfo mediaInfo, int volume);

    /** The device's volume. */
    void a(int volume);

    /** The device took the cast object. */
    void a(f castObject);

    /** Disconnected. */
    void a();

    /** An action or a subscription failed. */
    void a(String errorMsg);

    /** The device plays. */
    void b();

    /** The device paused. */
    void c();

    /** The device stopped. */
    void d();

    /** The device went to a position (no seek is sent here). */
    void a(long position);

    /** The device's position. */
    void a(PositionInfo positionInfo);
}
