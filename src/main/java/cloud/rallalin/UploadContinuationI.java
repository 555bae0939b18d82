/*
 * Holds the locals of Cloud3rdUploadTaskSession.getAlbumCloudItemByNames, a current name and an
 * iterator, between suspensions. invokeSuspend stores the resume value and calls that method again
 * with this object and a null first argument.
 */
package cloud.rallalin;

import java.util.Iterator;

public final class UploadContinuationI extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public String name;

    public Iterator iterator;

    public int state;
    public final Cloud3rdUploadTaskSession owner;

    public UploadContinuationI(Cloud3rdUploadTaskSession owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells the suspended method to resume from its saved state.
        this.state |= Integer.MIN_VALUE;
        return owner.getAlbumCloudItemByNames(null, this);
    }
}
