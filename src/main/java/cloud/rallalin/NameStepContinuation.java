/*
 * Saves the locals of Cloud3rdUploadTaskSession.getAlbumCloudItem across suspensions, among them
 * two names, a parent item, an event pump and the current item. invokeSuspend stores the resume
 * value, marks a resumption and calls that method again with this object and null for its other
 * arguments.
 */
package cloud.rallalin;

import vault2.CloudItem;
import app.ui3.EventPump;

public final class NameStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String name;
    public String folderName;
    public CloudItem parent;
    public EventPump pump;
    public CloudItem item;
    public Object value;
    public Object result;

    public int state;
    public final Cloud3rdUploadTaskSession owner;

    public NameStepContinuation(Cloud3rdUploadTaskSession owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.getAlbumCloudItem(null, null, null, this);
    }
}
