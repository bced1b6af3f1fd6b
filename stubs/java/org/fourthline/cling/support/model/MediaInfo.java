package org.fourthline.cling.support.model;

/** Stand-in for Cling's MediaInfo (org.fourthline.cling, not served by a registry): the URI a renderer holds. */
public class MediaInfo {

    private final String currentURI;

    public MediaInfo(String currentURI) {
        this.currentURI = currentURI;
    }

    public String getCurrentURI() {
        return currentURI;
    }
}
