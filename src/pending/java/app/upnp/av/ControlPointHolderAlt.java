package app.upnp.av;

import control.UpnpControlPoint;
import markers.ConstructorTag;

/**
 * Holds one control point; both constructors store it the same way and ignore the tag.
 */
public final class ControlPointHolderAlt {
    public final UpnpControlPoint controlPoint;

    public ControlPointHolderAlt(UpnpControlPoint controlPoint) {
        this.controlPoint = controlPoint;
    }

    public ControlPointHolderAlt(UpnpControlPoint controlPoint, ConstructorTag tag) {
        this.controlPoint = controlPoint;
    }
}
