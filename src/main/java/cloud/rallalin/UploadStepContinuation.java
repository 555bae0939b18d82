/*
 * Carries the locals of Cloud3rdUploadTask.execute across suspensions: the progress callback,
 * session, entry, pairs, current item, index, finished flag and size. invokeSuspend saves the
 * resume value, marks a resumption and re-enters execute with this object.
 */
package cloud.rallalin;

import vault2.CloudItem;
import app.progress.ProgressCallback;
import app.vault2.CloudEntry;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public final class UploadStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ProgressCallback progressCallback;
    public Cloud3rdUploadTaskSession session;
    public kotlin.jvm.functions.Function2 callback;
    public CloudEntry entry;
    public kotlin.jvm.internal.Ref.ObjectRef ref;
    public ArrayList pairs;
    public String name;
    public CloudItem item;
    public int index;
    public boolean finished;
    public long size;
    public Object result;

    public int state;
    public final Cloud3rdUploadTask task;

    public UploadStepContinuation(Cloud3rdUploadTask task, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.task = task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit tells execute to reuse this object and carry on from its saved fields rather
        // than start with a new continuation.
        this.state |= Integer.MIN_VALUE;
        return this.task.execute(null, this);
    }
}
