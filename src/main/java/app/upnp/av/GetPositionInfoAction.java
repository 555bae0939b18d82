/*
 * A Cling action callback that asks a renderer's AVTransport service for GetPositionInfo and hands
 * the reply to a suspended Kotlin caller through its continuation. The caller gets a PositionInfo
 * on success, or an IllegalStateException on failure, which is also logged.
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

public final class GetPositionInfoAction extends ActionCallback {
    public final Continuation callback;

    public GetPositionInfoAction(Service service, Continuation callback) {
        // The invocation is built in a static helper because it must exist before super() runs,
        // and no instance state is available yet.
        super(createAction(service));
        this.callback = callback;
    }

    private static ActionInvocation createAction(Service service) {
        // InstanceID 0 is the only transport instance this code ever addresses.
        UnsignedIntegerFourBytes instanceId = new UnsignedIntegerFourBytes(0L);

        ActionInvocation action =
                new ActionInvocation(service.getAction("GetPositionInfo"));

        action.addArgument(instanceId,"InstanceID");

        return action;
    }

    @Override
    public final void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        logging.AppLogger.tag("AV").get().log(6, "Failed to get position info");
        // createFailure wraps the exception as a failed Result, so resumeWith makes the suspended
        // caller throw it instead of receiving a value.
        Object exception = ResultKt.createFailure(new IllegalStateException("Failed to get position info"));
        callback.resumeWith(exception);
    }

    /** The renderer's answer goes to the waiting caller as a PositionInfo. */
    @Override
    public final void success(ActionInvocation invocation) {
        callback.resumeWith(new org.fourthline.cling.support.model.PositionInfo(invocation.getOutputMap()));
    }
}
