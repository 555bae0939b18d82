package app.album2;

import app.flags.AppFlags;
import app.ui3.BlockingDispatcher;
import app.ui3.FontStateFlow;
import app.vault2.VaultAlbum;

/**
 * Runs after the purchase screen closes and retries the blocked move only if Pro is now active.
 */
public final class AlbumMoveCompletion implements kp.l_2 {
    public final int kind;
    public final lp.r_2 counter;
    public final lp.r_2 decrementCounter;
    public final lp.t_2 holder;
    public final VaultAlbum album;
    public final VaultAlbum targetAlbum;

    public AlbumMoveCompletion(lp.r_2 counter, lp.r_2 decrementCounter, lp.t_2 holder, VaultAlbum vaultAlbum, VaultAlbum targetAlbum, int kind) {
        this.kind = kind;
        this.counter = counter;
        this.decrementCounter = decrementCounter;
        this.holder = holder;
        this.album = vaultAlbum;
        this.targetAlbum = targetAlbum;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.kind) {
            case 0:
                // Only retry the move when the user now has Pro
                if (AppFlags.isPro()) {
                    lp.r_2 intHolder = this.counter;
                    int i = intHolder.a;
                    // The move counter is floored at 0, so it never goes negative.
                    if (i > 0) {
                        intHolder.a = i - 1;
                    }
                    // The pending counter is decremented with no floor check, to undo the
                    // increment made when the move failed.
                    this.decrementCounter.a--;
                    // The retry is launched on the sync dispatcher with the same album and target
                    // as before.
                    FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new DownloadTask(this.holder, this.album, this.targetAlbum, null, 0));
                }
                return xo.i_2.a;
            default:
                if (AppFlags.isPro()) {
                    lp.r_2 intHolder2 = this.counter;
                    int i2 = intHolder2.a;
                    if (i2 > 0) {
                        intHolder2.a = i2 - 1;
                    }
                    this.decrementCounter.a--;
                    FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new DownloadTask(this.holder, this.album, this.targetAlbum, null, 1));
                }
                return xo.i_2.a;
        }
    }
}
