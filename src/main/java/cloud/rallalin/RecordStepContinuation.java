/*
 * Saves the locals of Cloud3rdUploadTaskSession.cacheFolderListCloudItem between suspensions: the
 * item, a cancel signal, an event pump and a caught throwable. invokeSuspend records the resume
 * value, marks a resumption and re-enters that method with this object.
 */
package cloud.rallalin;

import vault2.CloudItem;
import signal.CancelSignal;
import app.ui3.EventPump;

public final class RecordStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CloudItem item;
    public CancelSignal signal;
    public EventPump pump;
    public Throwable error;
    public Object result;

    public int state;
    public final Cloud3rdUploadTaskSession owner;

    public RecordStepContinuation(Cloud3rdUploadTaskSession owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.cacheFolderListCloudItem(null, null, this);
    }
}
