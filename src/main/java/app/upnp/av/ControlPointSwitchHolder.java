package app.upnp.av;

import org.fourthline.cling.controlpoint.ControlPoint;

/**
 * Holds one control point; the variant argument is not used.
 */
public final class ControlPointSwitchHolder {
    public final ControlPoint controlPoint;

    // every variant stores the control point the same way
    public ControlPointSwitchHolder(ControlPoint controlPoint, int variant) {
        this.controlPoint = controlPoint;
    }
}
