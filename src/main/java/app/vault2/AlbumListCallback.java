/*
 * Recomputes an album's cover asset whenever a source watched by that album's cover LiveData
 * emits, and pushes the result into the mediator. VaultAlbum.getCoverLiveData creates one per
 * source: mode 0 for the item count, mode 1 for the hidden-album id set and mode 2 for the album's
 * fetched results.
 */
package app.vault2;

import java.util.List;
import java.util.Set;

import app.vault.VaultBloc;

import app.ui3.AppScope;

public final class AlbumListCallback implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final VaultAlbum album;
    public final androidx.lifecycle.MediatorLiveData liveData;

    public AlbumListCallback(VaultAlbum vaultAlbum, androidx.lifecycle.MediatorLiveData liveData, int i) {
        this.mode = i;
        this.album = vaultAlbum;
        this.liveData = liveData;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every mode runs the same lookup; the mode only sets the cast of the emitted value, which
        // is otherwise unused, so a value of another type throws ClassCastException.
        switch (this.mode) {
            case 0:
                Long id = (Long) obj;
                VaultAsset vaultAssetL = VaultBloc.findCoverAsset(AppScope.scope, this.album);
                this.liveData.setValue(vaultAssetL);
                break;
            case 1:
                Set hiddenIds = (Set) obj;
                VaultAsset vaultAssetL2 = VaultBloc.findCoverAsset(AppScope.scope, this.album);
                this.liveData.setValue(vaultAssetL2);
                break;
            default:
                List list = (List) obj;
                VaultAsset vaultAssetL3 = VaultBloc.findCoverAsset(AppScope.scope, this.album);
                this.liveData.setValue(vaultAssetL3);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
