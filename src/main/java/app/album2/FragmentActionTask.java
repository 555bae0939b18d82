/*
 * Runs one of three argument-free fragment actions, picked by kind. Kind 0 leaves selection mode
 * by disabling interaction, clearing the selection and hiding the bottom bar. Kind 1 toggles
 * selection mode, and any other kind replaces the fragment's album with the one VaultBloc returns
 * for the same id.
 */
package app.album2;

import app.ui3.AppScope;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentActionTask implements Function0 {
    public final int kind;
    public final AlbumDetailFragment fragment;

    public FragmentActionTask(AlbumDetailFragment albumDetailFragment, int i) {
        this.kind = i;
        this.fragment = albumDetailFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.fragment.setInteractive(false);
                this.fragment.updateBottomBarState();
                this.fragment.deselectAllItems();
                this.fragment.getBottomBar().hide();
                this.fragment.updateSelectAllButton();
                break;
            case 1:
                this.fragment.toggleSelectMode();
                break;
            default:
                VaultBloc vaultBloc = AppScope.scope;
                AlbumDetailFragment albumDetailFragment = this.fragment;
                VaultAlbum vaultAlbum = albumDetailFragment.album;
                // Throws if the fragment has no album, before its id is read.
                Intrinsics.checkNotNull(vaultAlbum);
                long albumId = vaultAlbum.albumId;
                // getClass() dereferences the shared scope, so a null AppScope.scope fails here;
                // the lookup itself is static.
                vaultBloc.getClass();
                albumDetailFragment.album = VaultBloc.getAlbumById(albumId);
                break;
        }
        return Unit.INSTANCE;
    }
}
