/*
 * A continuation frame that holds the locals of a suspended owner.invoke call, namely the state
 * holder, both steps, the combiner and the left and right values, so the call can resume later.
 */
package coroutine;

import combine.Combiner;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChainFrame extends ContinuationImpl {

    public final AnchorConnection owner;

    public StateHolder holder;
    public AnchorConnection firstStep;
    public ValueStep secondStep;
    public Combiner combiner;
    public Object left;
    public Object right;
    public int state;

    public ChainFrame(AnchorConnection owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object right) {
        this.right = right;
        // Keeps the lower bits of state and sets its sign bit, then re-enters owner.invoke with
        // this frame and a null input; the resumed value travels in right.
        state |= Integer.MIN_VALUE;
        return owner.invoke(null, this);
    }

}
