package app.upnp.descriptor;

import app.oaid.OaidFetcher;

import java.util.ArrayList;

import types.DataType;

/**
 * A null or empty allowedValues and a null allowedRange both mean no restriction in toService.
 */
public final class StateVariableDescriptor {
    public String name;
    public DataType dataType;
    public String defaultValue;
    public ArrayList allowedValues;
    public ValueRange allowedRange;
    public OaidFetcher eventing;
}
