package app.upnp.descriptor;

import devices.AllowedType;

/**
 * One action argument, mapped field by field into an ArgumentDef by toService.
 */
public final class Parameter {
    public String key;
    public String value;
    public AllowedType type;
    public boolean required;
}
