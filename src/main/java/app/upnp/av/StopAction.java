/*
 * Sends the AVTransport Stop action for instance 0 and resumes a suspended Kotlin caller with true
 * on success or false on failure. Both outcomes are logged under tag "AV", at level 6 for failure
 * and level 3 for success.
 */
package app.upnp.av;

import kotlin.coroutines.Continuation;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

public final class StopAction extends ActionCallback {
    public final Continuation callback;

    public StopAction(Service service, Continuation callback) {
        super(createAction(service));
        this.callback = callback;
    }

    /**
     * Static because the invocation must be ready for the super() call, before callback is
     * assigned.
     */
    private static ActionInvocation createAction(Service service) {
        UnsignedIntegerFourBytes instanceId = new UnsignedIntegerFourBytes(0L);

        ActionInvocation action =
                new ActionInvocation(service.getAction("Stop"));

        action.addArgument(instanceId,"InstanceID");

        return action;
    }

    @Override
    public final void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        logging.AppLogger.tag("AV").get().log(6, "Stop failed");
        // Resuming with a plain false, not a failed Result, means a refused stop never throws in
        // the caller.
        callback.resumeWith(false);
    }

    @Override
    public final void success(ActionInvocation invocation) {
        logging.AppLogger.tag("AV").get().log(3, "Stop success");
        callback.resumeWith(true);
    }
}
