package cloud.rallalin;

import app.cloud.drive.MultiActionLambda;
import signal.CancelSignal;
import app.progress.ProgressCallback;
import app.ui.CloudContext;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;

/**
 * Base for cloud tasks: holds cancel signal, progress, size, error and a weak link to its session.
 */
public abstract class CloudTaskBase {
    public final CancelSignal cancelSignal;
    public CloudContext callback;
    public long size;
    public float progress;
    public Throwable error;
    public final WeakReference<Cloud3rdTaskSession2> owner;

    public CloudTaskBase(Cloud3rdTaskSession2 owner) {
        this.cancelSignal = new CancelSignal();
        // Progress starts at 0.0.
        this.progress = (float)Integer.valueOf(0).intValue();
        // Held weakly so a task does not keep its session alive; getOwner returns null once the
        // session is collected.
        this.owner = new WeakReference<>(owner);
    }

    public final Cloud3rdTaskSession2 getOwner() {
        WeakReference<Cloud3rdTaskSession2> owner = this.owner;
        return owner != null ? (Cloud3rdTaskSession2)owner.get() : null;
    }

    public abstract String getTaskName();

    public abstract void prepare(MultiActionLambda view);

    public abstract Object execute(ProgressCallback progressCallback, kotlin.coroutines.Continuation completion) throws CloudDriveError, IOException, NoSuchAlgorithmException;
}
