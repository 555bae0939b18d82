/*
 * Starts a batch move of selected albums into a target album when its action fires. Both kinds
 * pass the same data to the fragment: the size of the first list, the second list, the total
 * count, the target and the progress controller. Kind 0 calls startMoveOperation with a
 * ProgressStepCallback, and any other kind calls runMoveOperation with a MoveStepCallback.
 */
package app.album2;

import java.util.List;

import alert2.AlertViewController;
import app.ui2.AssetGridFragment;
import app.vault2.VaultAlbum;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MoveBatchTask implements Function0 {
    public final int kind;
    public final AlertViewController progressDialog;
    /**
     * Only its size is used; FragmentActionFunction passes the selected assets here, which are
     * empty on that path, so the size is 0.
     */
    public final List items;
    /**
     * Handed to the fragment unchanged; FragmentActionFunction fills it with the kept selected
     * albums.
     */
    public final List items2;
    public final int count;
    public final VaultAlbum asset;
    public final AssetGridFragment fragment;

    public MoveBatchTask(int i, int i2, AlertViewController alertViewController, List list, List list2, AssetGridFragment assetGridFragment, VaultAlbum vaultAlbum) {
        this.kind = i2;
        this.fragment = assetGridFragment;
        this.progressDialog = alertViewController;
        this.items = list;
        this.items2 = list2;
        this.count = i;
        this.asset = vaultAlbum;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The cast requires an AlbumDetailFragment; any other AssetGridFragment throws
                // ClassCastException.
                AlbumDetailFragment albumFragment = (AlbumDetailFragment) this.fragment;
                int size = this.items.size();
                List list = this.items2;
                int i = this.count;
                VaultAlbum vaultAlbum = this.asset;
                AlertViewController alertViewController = this.progressDialog;
                // The same count goes to the fragment and to the callback, which subtracts its
                // argument from it when reporting.
                albumFragment.startMoveOperation(alertViewController, size, list, i, vaultAlbum, new ProgressStepCallback(albumFragment, alertViewController, i, vaultAlbum, 1));
                break;
            default:
                AlbumDetailFragment albumDetailFragment = (AlbumDetailFragment) this.fragment;
                int size2 = this.items.size();
                List list2 = this.items2;
                int i2 = this.count;
                VaultAlbum vaultAlbum2 = this.asset;
                AlertViewController alertViewController2 = this.progressDialog;
                albumDetailFragment.runMoveOperation(alertViewController2, size2, list2, i2, vaultAlbum2, new MoveStepCallback(albumDetailFragment, alertViewController2, i2, vaultAlbum2, 0));
                break;
        }
        return Unit.INSTANCE;
    }
}
