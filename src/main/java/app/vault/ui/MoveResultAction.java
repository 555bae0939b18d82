/*
 * Reports the outcome of moving assets into an album, with behaviour set by which constructor
 * built the object. The search-screen constructor gives variant 0, which formats a singular or
 * plural message and hands it to ThumbnailUtils.sendAlert along with a follow-up action. The
 * asset-grid constructor gives variant 1, which launches an ExportProgressCoroutine in a new
 * SelectionScope. In both variants invoke reads its four arguments as two integers, a SaveResult
 * and a VaultAsset.
 */
package app.vault.ui;

import java.util.Arrays;

import alert2.AlertViewController;
import app.ui2.AssetGridFragment;
import app.ui2.ExportProgressCoroutine;
import app.ui2.ToolbarFragment;
import app.vault.SaveResult;
import app.ui3.BlockingDispatcher;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import app.ui3.ThumbnailUtils;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class MoveResultAction implements Function4 {

    /**
     * Set only by the constructors, 1 for the asset-grid one and 0 for the search-screen one. It
     * must match the fragment's real type, because invoke casts the fragment according to this
     * value.
     */
    public final int variant;

    public final AlertViewController alert;

    public final VaultAlbum album;

    public final ToolbarFragment fragment;

    public MoveResultAction(AlertViewController alertViewController, VaultAlbum vaultAlbum, AssetGridFragment assetGridFragment) {
        this.variant = 1;
        this.alert = alertViewController;
        this.album = vaultAlbum;
        this.fragment = assetGridFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i0 = this.variant;
        Unit unit = Unit.INSTANCE;
        ToolbarFragment toolbarFragment = this.fragment;
        switch (i0) {
            case 0:
                PhotoSearchFragment photoSearchFragment = (PhotoSearchFragment) toolbarFragment;
                int i5 = (Integer) obj;
                // The second argument is kept boxed so it can be used as a format argument and
                // also be compared with 1.
                Integer numValueOf = (Integer) obj2;
                int iIntValue = numValueOf;
                SaveResult z = (SaveResult) obj3;
                VaultAsset v2 = (VaultAsset) obj4;
                int i6 = PhotoSearchFragment.ALBUM_SECTION;
                Intrinsics.checkNotNullParameter(z, "result");
                Intrinsics.checkNotNullParameter(v2, "vaultAsset");
                // The singular text is used only when the count is exactly 1, so 0 or 3 both get
                // the plural text. The count and the album name are the two format arguments.
                String strFormat = String.format(iIntValue == 1 ? Localizer.localize("xxx item has been moved to xxx")
                        : Localizer.localize("xxx items have been moved to xxx"), Arrays.copyOf(new Object[]{numValueOf, this.album.name}, 2));
                // Menu action variant 4 toggles select mode and reruns the search. It is passed to
                // sendAlert as its last argument.
                SearchVcMenuAction searchVcMenuAction = new SearchVcMenuAction(photoSearchFragment, 4);
                ThumbnailUtils.sendAlert(this.alert, i5, iIntValue, 0, 0, z, strFormat, v2, null, searchVcMenuAction);
                return unit;
            default:
                AssetGridFragment assetGridFragment = (AssetGridFragment) toolbarFragment;
                int i7 = (Integer) obj;
                int i8 = (Integer) obj2;
                SaveResult z2 = (SaveResult) obj3;
                VaultAsset vaultAsset = (VaultAsset) obj4;
                int i9 = AssetGridFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(z2, "result");
                Intrinsics.checkNotNullParameter(vaultAsset, "vaultAsset");
                ThreadLocal threadLocal = BlockingDispatcher.LOCAL_STATE;
                // Both integers, the result, the album, the alert and the grid fragment go to the
                // coroutine. The VaultAsset argument is null-checked but not passed on.
                SelectionScope.launch(new SelectionScope(), new ExportProgressCoroutine(this.alert, z2, i7, i8, this.album, assetGridFragment, null));
                return unit;
        }
    }

    /**
     * Its argument order differs from the other constructor, which is what tells them apart; this
     * one builds the search-screen variant 0.
     */
    public MoveResultAction(VaultAlbum vaultAlbum, AlertViewController alertViewController, PhotoSearchFragment photoSearchFragment) {
        this.variant = 0;
        this.album = vaultAlbum;
        this.alert = alertViewController;
        this.fragment = photoSearchFragment;
    }
}
