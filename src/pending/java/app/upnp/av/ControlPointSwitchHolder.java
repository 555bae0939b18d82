package app.upnp.av;

import control.UpnpControlPoint;

/**
 * Holds one control point; the variant argument is not used.
 */
public final class ControlPointSwitchHolder {
    public final UpnpControlPoint controlPoint;

    // every variant stores the control point the same way
    public ControlPointSwitchHolder(UpnpControlPoint controlPoint, int variant) {
        this.controlPoint = controlPoint;
    }
}
