/*
 * A Cling action callback that sends GetTransportInfo to a renderer's AVTransport service and
 * resumes a suspended Kotlin caller with the result. The caller gets a TransportInfo on success,
 * or an IllegalStateException on failure; unlike GetPositionInfoAction, the failure is not logged.
 */
package app.upnp.av;

import kotlin.coroutines.Continuation;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.message.UpnpResponse;
import kotlin.ResultKt;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import java.lang.Object;

public final class GetTransportInfoAction extends ActionCallback {
    public final Continuation callback;

    public GetTransportInfoAction(Service service, Continuation callback) {
        // The static helper builds the invocation before super() runs, since no instance fields
        // exist at that point.
        super(createAction(service));
        this.callback = callback;
    }

    private static ActionInvocation createAction(Service service) {
        UnsignedIntegerFourBytes instanceId = new UnsignedIntegerFourBytes(0L);

        ActionInvocation action =
                new ActionInvocation(service.getAction("GetTransportInfo"));

        action.addArgument(instanceId,"InstanceID");

        return action;
    }

    @Override
    public final void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        // Wrapping the exception as a failed Result makes the awaiting caller throw rather than
        // receive a value.
        Object exception = ResultKt.createFailure(new IllegalStateException("Failed to get transport info"));
        callback.resumeWith(exception);
    }

    /** The renderer's answer goes to the waiting caller as a TransportInfo. */
    @Override
    public final void success(ActionInvocation invocation) {
        callback.resumeWith(new org.fourthline.cling.support.model.TransportInfo(invocation.getOutputMap()));
    }
}
