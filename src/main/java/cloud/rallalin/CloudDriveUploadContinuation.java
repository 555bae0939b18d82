/*
 * Holds the suspended state of Cloud3rdDownloadTask.execute so that method can pause and later
 * carry on. Its fields keep that method's locals between steps, and invokeSuspend calls execute
 * again with this object.
 */
package cloud.rallalin;

import vault2.CloudItem;
import app.progress.ProgressCallback;
import app.ui3.JsonValue;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

public final class CloudDriveUploadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ProgressCallback progressCallback;
    public Cloud3rdTaskSession session;
    public kotlin.jvm.functions.Function2 callback;
    public CloudItem item;
    public List items;
    public kotlin.jvm.internal.Ref.ObjectRef ref;
    public Serializable payload;
    public JsonValue json;
    public File file;
    public Object result;
    public int state;
    public final Cloud3rdDownloadTask task;

    public CloudDriveUploadContinuation(Cloud3rdDownloadTask task, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.task = task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit marks this object as a resumption, so execute reuses it and its
        // saved fields instead of building a fresh continuation.
        this.state |= Integer.MIN_VALUE;
        return this.task.execute(null, this);
    }
}
