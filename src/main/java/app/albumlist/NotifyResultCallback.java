/*
 * Last step of the notice chain: it shows any fetched messages for confirmation, saving the delay
 * through PrefSaveCallback, or calls done directly when there are none.
 */
package app.albumlist;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class NotifyResultCallback implements Function2 {

    public final AlbumListFragment host;
    public final DeferredAction done;
    public final double delay;

    @Override
    public final Object invoke(Object p1, Object p2) {
        List updateMessage = (List) p1;
        List updateButton = (List) p2;
        int i = AlbumListFragment.DEFAULT_INT;
        Function1 callback;
        DeferredAction done = this.done;
        if (updateMessage != null) {
            // The button list must be non-null whenever messages are, or checkNotNull throws
            // before anything is shown.
            Intrinsics.checkNotNull(updateButton);
            callback = new PrefSaveCallback(delay, done, 1);
            host.confirmMessages(updateMessage, updateButton, callback);

        } else {
            // With no messages, the chain ends here without touching preferences.
            done.invoke();
        }
        return Unit.INSTANCE;
    }

    public NotifyResultCallback(AlbumListFragment host, DeferredAction done, double delay) {
        this.host = host;
        this.done = done;
        this.delay = delay;
    }
}
