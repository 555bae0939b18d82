/*
 * Handles the first notice-fetch result. When it has messages, they are shown for confirmation;
 * when it has none, a second notice file is loaded and handled by NotifyResultCallback. The
 * timeout value is passed on to PrefSaveCallback, which stores it if the answer is true.
 */
package app.albumlist;

import app.text2.NetworkLoader;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class NotifyFetchCallback implements Function2 {

    public final NetworkLoader loader;
    public final AlbumListFragment host;
    public final DeferredAction done;
    public final double timeout;

    @Override
    public final Object invoke(Object p1, Object p2) {
        List updateMessage = (List) p1;
        List updateButton = (List) p2;
        int i = AlbumListFragment.DEFAULT_INT;
        AlbumListFragment host = this.host;
        DeferredAction done = this.done;
        double interval = this.timeout;
        if (updateMessage == null) {
            Function2 callback2 = new NotifyResultCallback(host, done, interval);
            loader.load("https://notices.example/common/notify/notify.json", callback2);
        } else {
            // A non-null message list must come with a non-null button list; otherwise
            // checkNotNull throws.
            Intrinsics.checkNotNull(updateButton);
            Function1 function1 = new PrefSaveCallback(interval, done, 0);
            host.confirmMessages(updateMessage, updateButton, function1);
        }
        return Unit.INSTANCE;
    }

    public NotifyFetchCallback(NetworkLoader loader, AlbumListFragment host, DeferredAction done, double timeout) {
        this.loader = loader;
        this.host = host;
        this.done = done;
        this.timeout = timeout;
    }
}
