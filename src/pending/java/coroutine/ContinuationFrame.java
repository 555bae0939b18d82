package coroutine;

import adapter.BillingRepository;
import flowstate.Frame;
import frames.SuspendFrame;

/**
 * Saved state of a suspended call to step; resuming calls step again with this frame.
 */
public final class ContinuationFrame extends SuspendFrame {

    public final BillingRepository step;

    public Object result;
    public int state;
    public Frame nextFrame;

    public ContinuationFrame(BillingRepository step, SuspendFrame completion) {
        super(completion);
        this.step = step;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit and leaves the lower bits, so step receives a negative state.
        state |= Integer.MIN_VALUE;
        return step.invoke(null, this);
    }

}
