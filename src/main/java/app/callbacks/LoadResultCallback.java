/*
 * Adapts a notice file's two result lists to the album list: the host shows them, or the chain
 * goes on at once.
 */
package app.callbacks;

import app.albumlist.AlbumListFragment;
import app.albumlist.CompletionCallback;
import app.albumlist.DeferredAction;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A notice file's result (messages, their buttons). Kind 6 (MultiStepAction, the China no-cloud notice): shows the
 * messages, then runs done; with no messages just runs done, so the album list's start chain goes on.
 */
public final class LoadResultCallback implements Function2 {
    private final int kind;
    private final AlbumListFragment host;
    private final DeferredAction done;

    public LoadResultCallback(int kind, AlbumListFragment host, DeferredAction done) {
        this.kind = kind;
        this.host = host;
        this.done = done;
    }

    @Override
    public Object invoke(Object messages, Object buttons) {
        // Both lists must be present; if either is null, done runs directly and nothing is shown.
        if (messages != null && buttons != null) {
            // done is wrapped as the confirmation's completion, so it runs after the messages
            // instead of now.
            host.confirmMessages((List) messages, (List) buttons, new CompletionCallback(done, 0));
        } else {
            done.invoke();
        }
        return Unit.INSTANCE;
    }
}
