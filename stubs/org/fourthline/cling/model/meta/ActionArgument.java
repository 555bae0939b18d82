// Stand-in for Cling's ActionArgument (UPnP/DLNA library, not served): one argument of an action, in or out.
package org.fourthline.cling.model.meta;

public class ActionArgument {
    public enum Direction { IN, OUT }

    private final String name;
    private final String relatedStateVariableName;
    private final Direction direction;

    public ActionArgument(String name, String relatedStateVariableName, Direction direction) {
        this.name = name;
        this.relatedStateVariableName = relatedStateVariableName;
        this.direction = direction;
    }

    public String getName() { return name; }
    public String getRelatedStateVariableName() { return relatedStateVariableName; }
    public Direction getDirection() { return direction; }
}
