/*
 * Sends the AVTransport Seek action for instance 0, jumping to seekTarget measured as relative
 * time. The suspended caller resumes with Unit on either outcome, and seekTarget is kept so both
 * log lines can name the requested position.
 */
package app.upnp.av;

import kotlin.coroutines.Continuation;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.controlpoint.ActionCallback;
import com.google.android.gms.internal.measurement.t_2;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import kotlin.Unit;

public final class SeekAction extends ActionCallback {
    public final String seekTarget;
    public final Continuation following;

    public SeekAction(Service service, String seekTarget, Continuation following) {
        super(createAction(service,seekTarget));
        this.seekTarget = seekTarget;
        this.following = following;
    }

    private static ActionInvocation createAction(Service service, String seekTarget) {
        UnsignedIntegerFourBytes instanceId = new UnsignedIntegerFourBytes(0L);

        // REL_TIME makes the renderer read Target as a time offset within the current track, for
        // example "00:01:30" for ninety seconds.
        org.fourthline.cling.support.model.SeekMode unit =
                org.fourthline.cling.support.model.SeekMode.REL_TIME;

        ActionInvocation action =
                new ActionInvocation(service.getAction("Seek"));

        action.addArgument(instanceId,"InstanceID");

        // name() turns the enum into its constant text, so the argument sent is the string
        // "REL_TIME".
        action.addArgument(unit.name(),"Unit");

        action.addArgument(seekTarget,"Target");


        return action;
    }

    @Override
    public final void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
        String errorMsg = "Seek to " + seekTarget + " failed";

        // The failure is reported at level 6, while the success path uses level 2.
        t_2.z(6, "AV", errorMsg);

        // Failure and success both resume with Unit, so callers cannot learn from the result
        // whether the seek worked; only the log shows it.
        following.resumeWith(Unit.INSTANCE);
    }

    @Override
    public final void success(ActionInvocation invocation) {
        String successMsg = "Seek to " + seekTarget + " success";

        t_2.z(2, "AV", successMsg);

        following.resumeWith(Unit.INSTANCE);
    }
}
