/*
 * Carries the suspended locals of Cloud3rdUploadTaskSession.isNameUploaded, among them a boolean
 * holder, two event pumps and a loop index. invokeSuspend records the resume value, marks a
 * resumption and calls the method again with this object and null arguments.
 */
package cloud.rallalin;

import vault2.CloudItem;
import app.ui3.EventPump;

public final class PairStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CloudItem item;
    public String name;
    public kotlin.jvm.internal.Ref.BooleanRef ref;
    public EventPump pump;
    public EventPump nextPump;
    public int index;
    public Object result;

    public int state;
    public final Cloud3rdUploadTaskSession owner;

    public PairStepContinuation(Cloud3rdUploadTaskSession owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.isNameUploaded(null, null, this);
    }
}
