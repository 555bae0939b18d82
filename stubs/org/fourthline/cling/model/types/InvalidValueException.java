// Stand-in for Cling's InvalidValueException (UPnP/DLNA library, not served).
package org.fourthline.cling.model.types;

public class InvalidValueException extends RuntimeException {
    public InvalidValueException(String message) { super(message); }
    public InvalidValueException(String message, Throwable cause) { super(message, cause); }
}
