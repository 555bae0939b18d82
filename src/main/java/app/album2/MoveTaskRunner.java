/*
 * Adds the fragment's currently selected assets to a target album when its action fires. Each call
 * snapshots selectedItems into a list and builds a MoveResultCallback with the progress
 * controller, total count and AdInvocation. It then hands all three to VaultBloc.addAssetsToAlbum.
 * The callback's kind matches this runner's kind, 0 or 1.
 */
package app.album2;

import java.util.List;

import alert2.AlertViewController;
import app.ads.AdInvocation;
import app.ui2.AssetGridFragment;
import app.ui3.AppScope;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MoveTaskRunner implements Function0 {
    public final int kind;
    public final VaultAlbum asset;
    public final AlertViewController progressDialog;
    public final int count;
    public final AssetGridFragment fragment;
    public final Function1 callback;

    public MoveTaskRunner(AssetGridFragment assetGridFragment, VaultAlbum vaultAlbum, AlertViewController alertViewController, int i, Function1 function1, int i2) {
        this.kind = i2;
        this.asset = vaultAlbum;
        this.progressDialog = alertViewController;
        this.count = i;
        this.fragment = assetGridFragment;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The fragment must be an AlbumDetailFragment and the callback an AdInvocation, or
                // the casts throw ClassCastException.
                AlbumDetailFragment albumFragment = (AlbumDetailFragment) this.fragment;
                AdInvocation adInvocation = (AdInvocation) this.callback;
                // toList copies the set at call time, so later selection changes do not alter the
                // list being added.
                List list = CollectionsKt.toList(albumFragment.selectedItems);
                VaultBloc vaultBloc = AppScope.scope;
                MoveResultCallback moveResultCallback = new MoveResultCallback(this.progressDialog, this.count, adInvocation, 0);
                // getClass() null-checks the shared scope; addAssetsToAlbum is called statically.
                vaultBloc.getClass();
                VaultBloc.addAssetsToAlbum(list, this.asset, moveResultCallback);
                break;
            default:
                AlbumDetailFragment albumDetailFragment = (AlbumDetailFragment) this.fragment;
                AdInvocation adInvocation2 = (AdInvocation) this.callback;
                List list2 = CollectionsKt.toList(albumDetailFragment.selectedItems);
                VaultBloc vaultBloc2 = AppScope.scope;
                MoveResultCallback moveResultCallback2 = new MoveResultCallback(this.progressDialog, this.count, adInvocation2, 1);
                vaultBloc2.getClass();
                VaultBloc.addAssetsToAlbum(list2, this.asset, moveResultCallback2);
                break;
        }
        return Unit.INSTANCE;
    }
}
