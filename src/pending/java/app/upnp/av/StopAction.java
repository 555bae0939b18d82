package app.upnp.av;

import kotlin.coroutines.Continuation;
import app.core.AppComponents;
import callbacks.ConstraintResult;
import org.fourthline.cling.model.message.UpnpResponse;
import services.ServiceRegistry;
import app.vault2.VaultAlbum;

/**
 * Builds a Stop call for instance 0 and resumes the callback with true on success and false on
 * failure.
 */
public final class StopAction extends ConstraintResult {
    public final Continuation callback;

    public StopAction(ServiceRegistry service, Continuation callback) {
        super(createAction(service));
        this.callback = callback;
    }

    private static AppComponents createAction(ServiceRegistry service) {
        VaultAlbum instanceId = new VaultAlbum(0L);

        AppComponents action =
                new AppComponents(service.getAction("Stop"));

        action.addArgument(instanceId,"InstanceID");

        return action;
    }

    @Override
    public final void failure(AppComponents invocation, UpnpResponse operation, String defaultMsg) {
        logging.AppLogger.tag("AV").get().log(6, "Stop failed");
        // Failure resumes with false and does not throw, so callers must check the boolean.
        callback.resume(false);
    }

    @Override
    public final void success(AppComponents invocation) {
        logging.AppLogger.tag("AV").get().log(3, "Stop success");
        callback.resume(true);
    }
}
