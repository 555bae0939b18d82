// Stand-in for Cling's RouterException (UPnP/DLNA library, not served).
package org.fourthline.cling.transport;

public class RouterException extends Exception {
    public RouterException(String message) { super(message); }
    public RouterException(String message, Throwable cause) { super(message, cause); }
}
