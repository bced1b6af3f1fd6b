package org.fourthline.cling.support.model;

/** Stand-in for Cling's TransportInfo (org.fourthline.cling, not served by a registry): a renderer's transport state. */
public class TransportInfo {

    public static final String NO_MEDIA_PRESENT = "NO_MEDIA_PRESENT";
    public static final String STOPPED = "STOPPED";
    public static final String PLAYING = "PLAYING";
    public static final String PAUSED_PLAYBACK = "PAUSED_PLAYBACK";

    private final String currentTransportState;

    public TransportInfo(String currentTransportState) {
        this.currentTransportState = currentTransportState;
    }

    public String getCurrentTransportState() {
        return currentTransportState;
    }
}
