/*
 * Holds the resume state for CancelableAwait.awaitResult; a resume stores the result and re-enters
 * awaitResult with this continuation.
 */
package app.ui3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ForwardingContinuation extends ContinuationImpl {
    public final CancelableAwait delegate;
    public int label;
    public Object result;

    public ForwardingContinuation(CancelableAwait cancelableAwait, ContinuationImpl continuation) {
        super(continuation);
        this.delegate = cancelableAwait;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label before the re-entry, and passes null as the first argument.
        this.label |= Integer.MIN_VALUE;
        return this.delegate.awaitResult(null, this);
    }
}
