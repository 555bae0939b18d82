package app.upnp.av;

import org.fourthline.cling.controlpoint.ControlPoint;

/**
 * Holds one control point; the variant argument does not change what is stored.
 */
public final class ControlPointHolder {
    public final ControlPoint controlPoint;

    // every variant stores the control point the same way
    public ControlPointHolder(ControlPoint controlPoint, int variant) {
        this.controlPoint = controlPoint;
    }

    /** The control point as the cast coroutines' action queue (SeekCoroutine): each action is sent to the renderer. */
    public final app.queue.ActionQueue getQueue() {
        return controlPoint::execute;
    }
}
