package coroutine;

import async.Completion;
import frames.SuspendFrame;

/**
 * Saved state of a suspended call to inner.apply, resumed by calling inner again.
 */
public final class SecondFrame extends SuspendFrame {

    public final AdListener inner;

    public Object value;
    public Object input;
    public int state;
    public AdListener innerFrame;

    public SecondFrame(AdListener inner, Completion completion) {
        super(completion);
        this.inner = inner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // Sets the top bit without touching the lower bits; inner sees a negative state.
        state |= Integer.MIN_VALUE;
        return inner.apply(null, this);
    }

}
