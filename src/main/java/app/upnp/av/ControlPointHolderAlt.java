/*
 * Wraps a Cling ControlPoint in a public final field; both constructors store it the same way, and
 * the ConstructorTag is ignored.
 */
package app.upnp.av;

import org.fourthline.cling.controlpoint.ControlPoint;
import markers.ConstructorTag;

public final class ControlPointHolderAlt {
    public final ControlPoint controlPoint;

    public ControlPointHolderAlt(ControlPoint controlPoint) {
        this.controlPoint = controlPoint;
    }

    public ControlPointHolderAlt(ControlPoint controlPoint, ConstructorTag tag) {
        this.controlPoint = controlPoint;
    }
}
