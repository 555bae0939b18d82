/*
 * Resumes CloudHttpCall.send as a Kotlin suspend state machine. Each resumption stores the latest
 * result, sets the label's sign bit, and calls send again with this continuation.
 */
package app.ui3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationWrapper extends ContinuationImpl {
    public Object result;
    public int label;

    public final CloudHttpCall owner;

    public ContinuationWrapper(CloudHttpCall owner, ContinuationImpl originalContinuation) {
        super(originalContinuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object lastResult) {
        this.result = lastResult;
        this.label |= Integer.MIN_VALUE;
        return this.owner.send(null, this);
    }
}
