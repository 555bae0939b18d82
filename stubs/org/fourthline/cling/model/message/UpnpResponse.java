// Stand-in for Cling's UpnpResponse (UPnP/DLNA library, not served): the status line of an answer.
package org.fourthline.cling.model.message;

public class UpnpResponse {
    private final int statusCode;
    private final String statusMessage;

    public UpnpResponse(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() { return statusCode; }
    public String getStatusMessage() { return statusMessage; }
    public boolean isFailed() { return statusCode >= 300; }
    public String getResponseDetails() { return statusCode + " " + statusMessage; }
    @Override public String toString() { return getResponseDetails(); }
}
