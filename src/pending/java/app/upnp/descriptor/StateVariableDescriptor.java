/*
 * A mutable description of one state variable. ServiceDescriptor.toService reads every field and
 * treats an empty allowedValues list like null.
 */
package app.upnp.descriptor;

import org.fourthline.cling.model.meta.StateVariableEventDetails;

import java.util.ArrayList;

import org.fourthline.cling.model.types.Datatype;

public final class StateVariableDescriptor {
    public String name;
    public Datatype dataType;
    public String defaultValue;
    public ArrayList allowedValues;
    public ValueRange allowedRange;
    public StateVariableEventDetails eventing;
}
