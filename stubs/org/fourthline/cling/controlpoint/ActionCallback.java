// Stand-in for Cling's ActionCallback (UPnP/DLNA library, not served): one action call, answered by success or failure.
package org.fourthline.cling.controlpoint;

import java.util.logging.Logger;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public abstract class ActionCallback implements Runnable {
    public static final Logger LOGGER = Logger.getLogger(ActionCallback.class.getName());

    protected final ActionInvocation actionInvocation;
    protected ControlPoint controlPoint;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() { return actionInvocation; }

    /** Sends the call to the service's control URL (ControlPointImpl) and reports the outcome. */
    @Override
    public void run() {
        ControlPointImpl.invoke(this);
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
