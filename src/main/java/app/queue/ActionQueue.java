/*
 * A single-method contract for handing UPnP actions to a runner that executes them in turn.
 */
package app.queue;

import org.fourthline.cling.controlpoint.ActionCallback;

/** Runs UPnP actions (seek, pause, ...) against a cast device one after another. */
public interface ActionQueue {
    void enqueue(ActionCallback action);
}
