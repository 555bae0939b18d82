/*
 * Supplies either a fresh view or a fragment action on demand, depending on kind. Kinds 1, 2 and 3
 * build an AlbumToolbar, an ActionButton in the custom theme and a plain UIView from the
 * fragment's context. Kind 0 refreshes the album by id, 4 leaves selection mode and 6 toggles it,
 * each returning Unit. Any other kind, such as 5, builds another UIView.
 */
package app.album2;

import android.content.Context;

import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import cn.evnemex.pv.utilities.UIView;

import converters.AlbumConverters;
import collectionkit.ScrollBarType;
import app.ui2.ViewHolderRecord;
import app.ui3.ActionButton;
import app.ui3.AppScope;
import app.ui3.ThemeMode;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import renralix.AlbumToolbar;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentViewFactory implements Function0 {
    /**
     * Picks the branch in invoke; because invoke returns Object, the caller must cast the result
     * to the view type that kind builds.
     */
    public final int kind;
    public final AlbumDetailFragment fragment;

    public FragmentViewFactory(AlbumDetailFragment albumFragment, int i) {
        this.kind = i;
        this.fragment = albumFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                VaultBloc vaultBloc = AppScope.scope;
                VaultAlbum vaultAlbum = this.fragment.album;
                Intrinsics.checkNotNull(vaultAlbum);
                long albumId = vaultAlbum.albumId;
                // getClass() only null-checks the shared scope before the static lookup; the
                // result replaces fragment.album.
                vaultBloc.getClass();
                this.fragment.album = VaultBloc.getAlbumById(albumId);
                return Unit.INSTANCE;
            case 1:
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so the view-building kinds must run while it is.
                Context requireContext = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                return new AlbumToolbar(requireContext);
            case 2:
                Context requireContext2 = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
                ThemeMode themeMode = ThemeMode.custom;
                return new ActionButton(requireContext2, themeMode);
            case 3:
                Context requireContext3 = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext(...)");
                return new UIView(requireContext3);
            case 4:
                this.fragment.setInteractive(false);
                this.fragment.updateBottomBarState();
                this.fragment.deselectAllItems();
                this.fragment.getBottomBar().hide();
                this.fragment.updateSelectAllButton();
                return Unit.INSTANCE;
            case 6:
                this.fragment.toggleSelectMode();
                return Unit.INSTANCE;
            default:
                Context requireContext5 = this.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext5, "requireContext(...)");
                return new UIView(requireContext5);
        }
    }
}
