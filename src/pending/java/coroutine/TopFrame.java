package coroutine;

import album.AlbumOptionsFragment;
import async.Completion;
import frames.SuspendFrame;

/**
 * Saved state for ConstraintFlags.apply, which receives this frame again on resume.
 */
public final class TopFrame extends SuspendFrame {

    public AlbumOptionsFragment target;
    public CloudItem next;
    public Object input;
    public int state;

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // Sets the top bit and leaves the lower bits unchanged.
        state |= Integer.MIN_VALUE;
        return ConstraintFlags.apply(null, this);
    }

    public TopFrame(Completion completion) {
        super(completion);
    }

}
