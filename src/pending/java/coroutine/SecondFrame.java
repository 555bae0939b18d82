/*
 * A continuation frame for a suspended inner.apply call that keeps the value, the resumed input
 * and a nested AdListener across suspensions.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SecondFrame extends ContinuationImpl {

    public final AdListener inner;

    public Object value;
    public Object input;
    public int state;
    public AdListener innerFrame;

    public SecondFrame(AdListener inner, Continuation completion) {
        super(completion);
        this.inner = inner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // Sets the sign bit of state, leaving the other bits unchanged, and re-enters inner.apply
        // with null and this frame; the resumed value is read from input.
        state |= Integer.MIN_VALUE;
        return inner.apply(null, this);
    }

}
