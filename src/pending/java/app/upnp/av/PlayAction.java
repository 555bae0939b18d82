package app.upnp.av;

import kotlin.coroutines.Continuation;
import app.core.AppComponents;
import callbacks.AdConfig;
import org.fourthline.cling.model.message.UpnpResponse;
import services.ServiceRegistry;
import app.vault2.VaultAlbum;

/**
 * Builds a Play call for instance 0 at normal speed and resumes with true or false.
 */
public final class PlayAction extends AdConfig {
    public final Continuation following;

    public PlayAction(ServiceRegistry service, Continuation following) {
        super(createAction(service));
        this.following = following;
    }

    private static AppComponents createAction(ServiceRegistry service) {
        VaultAlbum instanceId = new VaultAlbum(0L);

        AppComponents playAction =
                new AppComponents(service.getAction("Play"));

        playAction.addArgument(instanceId,"InstanceID");

        // Speed is sent as the string "1", meaning normal playback rate in the transport's speed
        // argument.
        playAction.addArgument("1","Speed");

        return playAction;
    }

    @Override
    public final void failure(AppComponents value, UpnpResponse kModel, String defaultMsg) {
        logging.AppLogger.tag("AV").get().log(android.util.Log.DEBUG, "Play failed");
        // Both outcomes are logged at debug level, and only the boolean tells them apart.
        following.resume(false);
    }

    @Override
    public final void success(AppComponents invocation) {
        logging.AppLogger.tag("AV").get().log(android.util.Log.DEBUG, "Play success");
        following.resume(true);
    }
}
