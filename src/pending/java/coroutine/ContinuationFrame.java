/*
 * A continuation frame for a suspended step.invoke call that keeps the resumed result, a state
 * number and the next Frame between suspensions.
 */
package coroutine;

import adapter.BillingRepository;
import flowstate.Frame;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationFrame extends ContinuationImpl {

    public final BillingRepository step;

    public Object result;
    public int state;
    public Frame nextFrame;

    public ContinuationFrame(BillingRepository step, ContinuationImpl completion) {
        super(completion);
        this.step = step;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of state, leaving the lower bits intact, then calls step.invoke again
        // with a null input and this frame, which carries the result.
        state |= Integer.MIN_VALUE;
        return step.invoke(null, this);
    }

}
