package com.welreren.android.upnpcast.controller;

import com.welreren.android.upnpcast.device.CastDevice;

import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;

/**
 * 投屏事件监听, called on the main thread.
 */
public interface CastEventListener {

    /** Connecting to the device. */
    void onConnecting(CastDevice device);

    /** Connected: the device answered with its transport state, media and volume. */
    void onConnected(CastDevice device, TransportInfo transportInfo, MediaInfo mediaInfo, int volume);

    /** The device's volume. */
    void onVolume(int volume);

    /** The device took the cast object. */
    void onCast(CastObject castObject);

    /** Disconnected. */
    void onDisconnect();

    /** An action or a subscription failed. */
    void onError(String errorMsg);

    /** The device plays. */
    void onPlay();

    /** The device paused. */
    void onPause();

    /** The device stopped. */
    void onStop();

    /** The device went to a position (no seek is sent here). */
    void onSeekTo(long position);

    /** The device's position. */
    void onUpdatePositionInfo(PositionInfo positionInfo);
}
