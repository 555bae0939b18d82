/*
 * A coroutine body that never suspends: invokeSuspend builds the album screen, sets its two flags,
 * posts the push to the main looper and returns Unit before the push happens. create and invoke
 * copy album, fragment and kind into a fresh instance for each run.
 */
package app.albumopen;

import android.os.Handler;
import android.os.Looper;

import app.albumlist.AlbumListFragment;
import app.photo.util.AppFlags;
import app.ui2.AssetGridFragment;
import app.vault2.VaultAlbum;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Opens an album from the album list (kind 11): builds the album's screen (its layout follows the
 * sub-album direction setting), marks it to load itself, and pushes it on the main thread.
 */
public final class OpenAlbumTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VaultAlbum album;
    public final AlbumListFragment fragment;
    public final int kind;

    public OpenAlbumTask(VaultAlbum album, AlbumListFragment fragment, Continuation continuation, int kind) {
        super(2, continuation);
        this.album = album;
        this.fragment = fragment;
        this.kind = kind;
    }

    /**
     * The incoming value is ignored; the copy differs from this instance only in its completion.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new OpenAlbumTask(album, fragment, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((OpenAlbumTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result is a failure, before any screen is built.
        ResultKt.throwOnFailure(result);
        AssetGridFragment albumScreen = AppFlags.createAlbumPager(album);
        albumScreen.needsSetup = true;
        albumScreen.pendingReload = true;
        // Posting keeps the fragment push on the main thread whatever thread resumes this
        // coroutine; both flags are already set when it runs.
        new Handler(Looper.getMainLooper()).post(() -> fragment.pushFragment(albumScreen, true));
        return Unit.INSTANCE;
    }
}
