/*
 * Loads notices through one NoticeFetcher that reads a fixed list of three channels. The
 * two-argument load forwards the caller's callback as it is. The one-argument load wraps the
 * callback in a two-argument one that reduces the notice list to its first item.
 */
package app.coroutines;

import app.text2.NetworkLoader;
import app.text2.NoticeFetcher;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A notice file loader over the app's notice channels, as the album list's notice check reads them (NoticeFetcher).
 * Kind 24 (CallbackLambda, the China no-cloud notice): with a one-argument callback it hands over the first notice,
 * or null when there is none; with two arguments the notices and their buttons.
 */
public final class RemoteJsonLoader implements NetworkLoader {
    private final int kind;
    /**
     * Built once per loader, so every load call on it goes through the same fetcher.
     */
    private final NoticeFetcher fetcher = new NoticeFetcher(Arrays.asList("all", "android", "android_tencent"), 1);

    public RemoteJsonLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public void load(String url, Function2 callback) {
        fetcher.load(url, callback);
    }

    public void load(String url, Function1 callback) {
        // The wrapper returns Unit because a Kotlin Function2 must return a value; the buttons
        // argument is dropped.
        fetcher.load(url, (Function2<Object, Object, Object>) (messages, buttons) -> {
            List list = (List) messages;
            // A null list and an empty list both give null; a list of three notices gives the
            // first.
            callback.invoke(list == null || list.isEmpty() ? null : list.get(0));
            return Unit.INSTANCE;
        });
    }
}
