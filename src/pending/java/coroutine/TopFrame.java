/*
 * A continuation frame for the static ConstraintFlags.apply call that keeps a target fragment, a
 * CloudItem, the resumed input and a state number.
 */
package coroutine;

import album.AlbumOptionsFragment;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TopFrame extends ContinuationImpl {

    public AlbumOptionsFragment target;
    public CloudItem next;
    public Object input;
    public int state;

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // Sets the sign bit of state and calls ConstraintFlags.apply again with null and this
        // frame, so the resumed input is read from the frame.
        state |= Integer.MIN_VALUE;
        return ConstraintFlags.apply(null, this);
    }

    public TopFrame(Continuation completion) {
        super(completion);
    }

}
