/*
 * Holds the resume state for CancelableTask.awaitResult; a resume stores the result and re-enters
 * awaitResult with this continuation.
 */
package app.ui3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DispatchingContinuation extends ContinuationImpl {
    public final CancelableTask delegate;
    public int label;
    public Object result;

    public DispatchingContinuation(CancelableTask cancelableTask, ContinuationImpl continuation) {
        super(continuation);
        this.delegate = cancelableTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label before the re-entry, and passes null as the first argument.
        this.label |= Integer.MIN_VALUE;
        return this.delegate.awaitResult(null, this);
    }
}
