/*
 * Reports the end of a move started through startMoveOperation. Invoked with an Integer, it calls
 * showMoveResult on the fragment with the progress controller, true, the stored index minus that
 * Integer, and the target album. Both kinds behave alike.
 */
package app.album2;

import alert2.AlertViewController;
import app.vault2.VaultAlbum;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProgressStepCallback implements Function1 {
    public final int kind;
    public final AlbumDetailFragment fragment;
    public final AlertViewController progressDialog;
    public final int index;
    public final VaultAlbum asset;

    public ProgressStepCallback(AlbumDetailFragment albumFragment, AlertViewController alertViewController, int i, VaultAlbum vaultAlbum, int i2) {
        this.kind = i2;
        this.fragment = albumFragment;
        this.progressDialog = alertViewController;
        this.index = i;
        this.asset = vaultAlbum;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast throws if the argument is not an Integer; with index 5 and an argument
                // of 5, the reported value is 0.
                int intValue = ((Integer) obj).intValue();
                int i = this.index;
                this.fragment.showMoveResult(this.progressDialog, true, i - intValue, this.asset);
                break;
            default:
                int intValue2 = ((Integer) obj).intValue();
                int i2 = this.index;
                this.fragment.showMoveResult(this.progressDialog, true, i2 - intValue2, this.asset);
                break;
        }
        return Unit.INSTANCE;
    }
}
