package app.upnp.av;

import kotlin.coroutines.Continuation;
import app.core.AppComponents;
import callbacks.BaseAd;
import org.fourthline.cling.model.message.UpnpResponse;
import services.ImageResult;
import app.vault2.VaultAlbum;

/**
 * Builds a Pause call for instance 0 and resumes the callback with true on success and false on
 * failure.
 */
public final class PauseAction extends BaseAd {
    public final Continuation callback;

    public PauseAction(ImageResult service, Continuation callback) {
        super(createAction(service));
        this.callback = callback;
    }

    private static AppComponents createAction(ImageResult service) {
        VaultAlbum instanceId = new VaultAlbum(0L);

        AppComponents action =
                new AppComponents(service.getAction("Pause"));

        action.addArgument(instanceId,"InstanceID");


        return action;
    }

    @Override
    public final void failure(AppComponents value, UpnpResponse kModel, String defaultMsg) {
        logging.AppLogger.tag("AV").get().log(6, "Pause failed");
        // Failure resumes with false and does not throw, so callers must check the boolean.
        callback.resume(false);
    }

    @Override
    public final void success(AppComponents invocation) {
        logging.AppLogger.tag("AV").get().log(3, "Pause success");
        callback.resume(true);
    }
}
