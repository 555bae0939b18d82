/*
 * Sends the AVTransport Pause action for instance 0 and resumes a suspended Kotlin caller with
 * true on success or false on failure. Neither outcome throws, so the caller must check the
 * boolean itself.
 */
package app.upnp.av;

import kotlin.coroutines.Continuation;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

public final class PauseAction extends ActionCallback {
    public final Continuation callback;

    public PauseAction(Service service, Continuation callback) {
        super(createAction(service));
        this.callback = callback;
    }

    /**
     * Built statically so the invocation can be handed to super() before any field is assigned.
     */
    private static ActionInvocation createAction(Service service) {
        UnsignedIntegerFourBytes instanceId = new UnsignedIntegerFourBytes(0L);

        ActionInvocation action =
                new ActionInvocation(service.getAction("Pause"));

        action.addArgument(instanceId,"InstanceID");


        return action;
    }

    @Override
    public final void failure(ActionInvocation value, UpnpResponse kModel, String defaultMsg) {
        // Level 6 is used for the failure and level 3 for the success, so failures are logged at
        // the higher level.
        logging.AppLogger.tag("AV").get().log(6, "Pause failed");
        callback.resumeWith(false);
    }

    @Override
    public final void success(ActionInvocation invocation) {
        logging.AppLogger.tag("AV").get().log(3, "Pause success");
        callback.resumeWith(true);
    }
}
