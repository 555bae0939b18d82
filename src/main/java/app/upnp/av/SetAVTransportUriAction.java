/*
 * Sends SetAVTransportURI for instance 0 so a renderer loads the given media URI, then resumes the
 * suspended caller through following with true or false. The uri field is kept only so the success
 * and failure log lines can name it.
 */
package app.upnp.av;

import kotlin.coroutines.Continuation;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.controlpoint.ActionCallback;
import com.google.android.gms.internal.measurement.t_2;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

public final class SetAVTransportUriAction extends ActionCallback {
    public final String uri;
    public final Continuation following;

    public SetAVTransportUriAction(Service service, String uri, Continuation following) {
        // The URI is passed to the static builder, because fields cannot be read before super()
        // returns, and is then also stored for logging.
        super(createAction(service,uri));
        this.uri = uri;
        this.following = following;
    }

    private static ActionInvocation createAction(Service service, String uri) {
        UnsignedIntegerFourBytes instanceId = new UnsignedIntegerFourBytes(0L);

        ActionInvocation action =
                new ActionInvocation(service.getAction("SetAVTransportURI"));

        String infoMsg = "Creating SetAVTransportURI action for URI: " + uri;
        LOGGER.fine(infoMsg);

        action.addArgument(instanceId,"InstanceID");

        // CurrentURI carries the caller's string unchanged; nothing here checks its form, so a bad
        // URI only shows up as a renderer failure.
        action.addArgument(uri,"CurrentURI");

        action.addArgument("","CurrentURIMetaData");

        return action;
    }

    @Override
    public final void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        String errorMsg = "Failed to set uri: " + uri;

        t_2.z(6, "AV", errorMsg);

        // Failure resumes with false rather than an exception, so the caller decides whether to
        // carry on.
        following.resumeWith(false);
    }

    @Override
    public final void success(ActionInvocation invocation) {
        String successMsg = "Set uri: " + uri + " success";

        t_2.z(3, "AV", successMsg);

        following.resumeWith(true);
    }
}
