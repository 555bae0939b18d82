/*
 * Callback run when the Pro purchase screen closes. If Pro is now unlocked, it lowers both shared
 * move counters and launches a DownloadTask for the album and its target on the sync dispatcher;
 * otherwise it does nothing. The two kinds differ only in the last value handed to DownloadTask,
 * and that value is the kind AlbumMoveRunner passes in.
 */
package app.album2;

import app.photo.util.AppFlags;
import app.ui3.BlockingDispatcher;
import app.ui3.FontStateFlow;
import app.vault2.VaultAlbum;

public final class AlbumMoveCompletion implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final kotlin.jvm.internal.Ref.IntRef counter;
    public final kotlin.jvm.internal.Ref.IntRef decrementCounter;
    public final kotlin.jvm.internal.Ref.ObjectRef holder;
    public final VaultAlbum album;
    public final VaultAlbum targetAlbum;

    public AlbumMoveCompletion(kotlin.jvm.internal.Ref.IntRef counter, kotlin.jvm.internal.Ref.IntRef decrementCounter, kotlin.jvm.internal.Ref.ObjectRef holder, VaultAlbum vaultAlbum, VaultAlbum targetAlbum, int kind) {
        this.kind = kind;
        this.counter = counter;
        this.decrementCounter = decrementCounter;
        this.holder = holder;
        this.album = vaultAlbum;
        this.targetAlbum = targetAlbum;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Only retry the move when the user now has Pro
                if (AppFlags.isPremiumUnlocked()) {
                    kotlin.jvm.internal.Ref.IntRef intHolder = this.counter;
                    int i = intHolder.element;
                    // counter stops at zero, while decrementCounter is lowered with no floor.
                    // Starting from counter 0 and decrementCounter 1, both end at 0, and a second
                    // call would leave -1 in decrementCounter.
                    if (i > 0) {
                        intHolder.element = i - 1;
                    }
                    this.decrementCounter.element--;
                    FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new DownloadTask(this.holder, this.album, this.targetAlbum, null, 0));
                }
                return kotlin.Unit.INSTANCE;
            default:
                if (AppFlags.isPremiumUnlocked()) {
                    kotlin.jvm.internal.Ref.IntRef intHolder2 = this.counter;
                    int i2 = intHolder2.element;
                    if (i2 > 0) {
                        intHolder2.element = i2 - 1;
                    }
                    this.decrementCounter.element--;
                    FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new DownloadTask(this.holder, this.album, this.targetAlbum, null, 1));
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
