package cloud.rallalin;

import app.cloud.drive.MultiActionLambda;
import signal.CancelSignal;
import app.progress.ProgressCallback;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;

/**
 * Base for cloud tasks: holds cancel signal, progress, size, error and a weak link to its session.
 */
public abstract class CloudTaskBase {
    public final CancelSignal cancelSignal;
    public kotlin.jvm.functions.Function1<CloudTaskBase, kotlin.Unit> callback;
    /** What the task's row on the transfer screen shows: the progress bar's value and the bytes done. */
    public float speed;
    public long lastUpdate;
    public long size;
    public float progress;
    public Throwable error;
    private final WeakReference<Cloud3rdTaskSession2> owner;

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

    /** The transfer screen's retry of a failed task: it goes back to the session's queue. */
    public final void retry() {
        Cloud3rdTaskSession2 session = getOwner();
        if (session != null) {
            session.retry(this);
        }
    }

    /** Sets the row's values and tells the row (the transfer screen's callback) about them. */
    public final void report(float fraction, long bytesDone) {
        progress = fraction;
        speed = fraction;
        lastUpdate = bytesDone;
        kotlin.jvm.functions.Function1<CloudTaskBase, kotlin.Unit> row = callback;
        if (row != null) {
            row.invoke(this);
        }
    }

    public abstract String getTaskName();

    public abstract void prepare(MultiActionLambda view);

    public abstract Object execute(ProgressCallback progressCallback, kotlin.coroutines.Continuation completion) throws CloudDriveError, IOException, NoSuchAlgorithmException;
}
