package org.fourthline.cling.model.message;

/**
 * Stand-in for Cling's UpnpResponse (org.fourthline.cling, not served by a registry): the status
 * with which a device answered, printed as "code message".
 */
public class UpnpResponse {

    private final int statusCode;
    private final String statusMessage;

    public UpnpResponse(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return statusCode + " " + statusMessage;
    }
}
