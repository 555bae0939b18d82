package app.upnp.av;

import app.coroutines.ResumeCallback;
import app.core.AppComponents;
import callbacks.ContentHost;
import messages.OperationResponse;
import results.ResultUtils;
import services.ServiceRegistry;
import types.VaultAlbum;
import values.FailureResult;

/**
 * Builds a GetPositionInfo call for instance 0 and resumes the callback with a failure result when
 * the call fails; a success handler is not defined here.
 */
public final class GetPositionInfoAction extends ContentHost {
    public final ResumeCallback callback;

    public GetPositionInfoAction(ServiceRegistry service, ResumeCallback callback) {
        super(createAction(service));
        this.callback = callback;
    }

    private static AppComponents createAction(ServiceRegistry service) {
        // Instance 0 is used as the transport instance on every call in these actions.
        VaultAlbum instanceId = new VaultAlbum(0L);

        AppComponents action =
                new AppComponents(service.getAction("GetPositionInfo"));

        action.addArgument(instanceId,"InstanceID");

        return action;
    }

    @Override
    public final void failure(AppComponents invocation, OperationResponse operation, String defaultMsg) {
        logging.AppLogger.tag("AV").get().log(6, "Failed to get position info");
        FailureResult exception = ResultUtils.failureOf(new IllegalStateException("Failed to get position info"));
        // The callback always gets a failure result wrapping an IllegalStateException, so a caller
        // can tell it apart from a normal value.
        callback.resume(exception);
    }
}
