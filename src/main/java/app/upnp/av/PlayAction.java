/*
 * Sends the AVTransport Play action for instance 0 at normal speed and resumes the suspended
 * caller through following with true or false. A refused play comes back as false rather than an
 * exception.
 */
package app.upnp.av;

import kotlin.coroutines.Continuation;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

public final class PlayAction extends ActionCallback {
    public final Continuation following;

    public PlayAction(Service service, Continuation following) {
        super(createAction(service));
        this.following = following;
    }

    private static ActionInvocation createAction(Service service) {
        UnsignedIntegerFourBytes instanceId = new UnsignedIntegerFourBytes(0L);

        ActionInvocation playAction =
                new ActionInvocation(service.getAction("Play"));

        playAction.addArgument(instanceId,"InstanceID");

        // Speed "1" is the AVTransport value for normal playback rate.
        playAction.addArgument("1","Speed");

        return playAction;
    }

    @Override
    public final void failure(ActionInvocation value, UpnpResponse kModel, String defaultMsg) {
        // Unlike Pause and Stop, both outcomes here are logged at DEBUG level, so a failed play
        // does not show up at error level.
        logging.AppLogger.tag("AV").get().log(android.util.Log.DEBUG, "Play failed");
        following.resumeWith(false);
    }

    @Override
    public final void success(ActionInvocation invocation) {
        logging.AppLogger.tag("AV").get().log(android.util.Log.DEBUG, "Play success");
        following.resumeWith(true);
    }
}
