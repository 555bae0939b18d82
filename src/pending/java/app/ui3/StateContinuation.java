/*
 * Holds the resume state for CommonUtilKt.runInCoroutine; a resume stores the result, sets the top
 * bit of label and re-enters runInCoroutine with a null first argument.
 */
package app.ui3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    /**
     * input and stateMachine are not set anywhere in this class.
     */
    public Object input;
    public int label;
    public Object result;
    public TaskGroup stateMachine;
    public StateContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CommonUtilKt.runInCoroutine(null, this);
    }
}
