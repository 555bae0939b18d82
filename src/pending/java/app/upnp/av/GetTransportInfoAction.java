package app.upnp.av;

import app.coroutines.ResumeCallback;
import app.core.AppComponents;
import callbacks.CloudFile;
import messages.OperationResponse;
import results.ResultUtils;
import services.ServiceRegistry;
import types.VaultAlbum;
import values.FailureResult;

/**
 * Builds a GetTransportInfo call for instance 0; on failure the callback is resumed with a failure
 * result and nothing is logged.
 */
public final class GetTransportInfoAction extends CloudFile {
    public final ResumeCallback callback;

    public GetTransportInfoAction(ServiceRegistry service, ResumeCallback callback) {
        super(createAction(service));
        this.callback = callback;
    }

    private static AppComponents createAction(ServiceRegistry service) {
        VaultAlbum instanceId = new VaultAlbum(0L);

        AppComponents action =
                new AppComponents(service.getAction("GetTransportInfo"));

        action.addArgument(instanceId,"InstanceID");

        return action;
    }

    @Override
    public final void failure(AppComponents invocation, OperationResponse operation, String defaultMsg) {
        // The callback is resumed with a failure result, not with false, unlike the Pause, Play
        // and Stop actions.
        FailureResult exception = ResultUtils.failureOf(new IllegalStateException("Failed to get transport info"));
        callback.resume(exception);
    }
}
