/*
 * Saved state for a suspended TaskGroup.awaitNext call. On resume, invokeSuspend stores the
 * delivered result and runs awaitNext again with this object, so the call continues from label.
 */
package app.ui3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final TaskGroup owner;

    public FlowContinuation(TaskGroup flow, ContinuationImpl continuation) {
        super(continuation);
        this.owner = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit tells the owner that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return owner.awaitNext(this);
    }
}
