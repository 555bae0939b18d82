package app.upnp.av;

import kotlin.coroutines.Continuation;
import app.core.AppComponents;
import callbacks.CloudFile;
import org.fourthline.cling.model.message.UpnpResponse;
import kotlin.ResultKt;
import services.ServiceRegistry;
import app.vault2.VaultAlbum;
import java.lang.Object;

/**
 * Builds a GetTransportInfo call for instance 0; on failure the callback is resumed with a failure
 * result and nothing is logged.
 */
public final class GetTransportInfoAction extends CloudFile {
    public final Continuation callback;

    public GetTransportInfoAction(ServiceRegistry service, Continuation callback) {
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
    public final void failure(AppComponents invocation, UpnpResponse operation, String defaultMsg) {
        // The callback is resumed with a failure result, not with false, unlike the Pause, Play
        // and Stop actions.
        Object exception = ResultKt.createFailure(new IllegalStateException("Failed to get transport info"));
        callback.resume(exception);
    }
}
