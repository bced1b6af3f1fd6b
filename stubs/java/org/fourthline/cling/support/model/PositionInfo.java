package org.fourthline.cling.support.model;

/** Stand-in for Cling's PositionInfo (org.fourthline.cling, not served by a registry): the track a renderer is at. */
public class PositionInfo {

    private final String trackURI;

    public PositionInfo(String trackURI) {
        this.trackURI = trackURI;
    }

    public String getTrackURI() {
        return trackURI;
    }
}
