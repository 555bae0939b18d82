package app.upnp.av;

import app.coroutines.ResumeCallback;
import app.core.AppComponents;
import callbacks.SeekCallback;
import com.google.android.gms.internal.measurement.t_2;
import messages.OperationResponse;
import services.ImageResult;
import types.VaultAlbum;
import values.NoValue;

/**
 * Builds a Seek call for instance 0 using relative time as the unit and the given target.
 */
public final class SeekAction extends SeekCallback {
    public final String seekTarget;
    public final ResumeCallback following;

    public SeekAction(ImageResult service, String seekTarget, ResumeCallback following) {
        super(createAction(service,seekTarget));
        this.seekTarget = seekTarget;
        this.following = following;
    }

    private static AppComponents createAction(ImageResult service, String seekTarget) {
        VaultAlbum instanceId = new VaultAlbum(0L);

        org.fourthline.cling.support.model.b_2 unit =
                org.fourthline.cling.support.model.b_2.REL_TIME;

        AppComponents action =
                new AppComponents(service.getAction("Seek"));

        action.addArgument(instanceId,"InstanceID");

        // The unit is sent by its enum name, so renaming the constant changes what is sent on the
        // wire.
        action.addArgument(unit.name(),"Unit");

        // The target string is passed through unchanged, so it must already be in the format the
        // unit expects.
        action.addArgument(seekTarget,"Target");


        return action;
    }

    @Override
    public final void failure(AppComponents invocation, OperationResponse operation, String defaultMsg) {
        String errorMsg = "Seek to " + seekTarget + " failed";

        t_2.z(6, "AV", errorMsg);

        // Failure and success both resume with NoValue, so callers cannot learn from the result
        // whether the seek worked; only the log shows it.
        following.resume(NoValue.INSTANCE);
    }

    @Override
    public final void success(AppComponents invocation) {
        String successMsg = "Seek to " + seekTarget + " success";

        t_2.z(2, "AV", successMsg);

        following.resume(NoValue.INSTANCE);
    }
}
