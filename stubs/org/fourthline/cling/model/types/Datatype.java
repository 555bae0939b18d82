// Stand-in for Cling's Datatype (UPnP/DLNA library, not served): how a state variable's value is checked and written.
package org.fourthline.cling.model.types;

public interface Datatype {
    boolean isValidValue(Object value);
    String formatValue(Object value) throws InvalidValueException;
}
