package app.upnp.av;

import control.UpnpControlPoint;

/**
 * Holds one control point; the variant argument does not change what is stored.
 */
public final class ControlPointHolder {
    public final UpnpControlPoint controlPoint;

    // every variant stores the control point the same way
    public ControlPointHolder(UpnpControlPoint controlPoint, int variant) {
        this.controlPoint = controlPoint;
    }
}
