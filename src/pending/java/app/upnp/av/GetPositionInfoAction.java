package app.upnp.av;

import kotlin.coroutines.Continuation;
import app.core.AppComponents;
import callbacks.ContentHost;
import org.fourthline.cling.model.message.UpnpResponse;
import kotlin.ResultKt;
import services.ServiceRegistry;
import app.vault2.VaultAlbum;
import java.lang.Object;

/**
 * Builds a GetPositionInfo call for instance 0 and resumes the callback with a failure result when
 * the call fails; a success handler is not defined here.
 */
public final class GetPositionInfoAction extends ContentHost {
    public final Continuation callback;

    public GetPositionInfoAction(ServiceRegistry service, Continuation callback) {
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
    public final void failure(AppComponents invocation, UpnpResponse operation, String defaultMsg) {
        logging.AppLogger.tag("AV").get().log(6, "Failed to get position info");
        Object exception = ResultKt.createFailure(new IllegalStateException("Failed to get position info"));
        // The callback always gets a failure result wrapping an IllegalStateException, so a caller
        // can tell it apart from a normal value.
        callback.resume(exception);
    }
}
