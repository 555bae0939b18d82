/*
 * Four-argument callback that reports progress of a move into the vault. It unboxes the moved and
 * total counts, takes the SaveResult and the asset, builds the "moved to" message and hands
 * everything to ThumbnailUtils.sendAlert together with the dialog. The two modes differ only in
 * the RefreshCallback given to the alert, mode 1 or mode 3, and both of those toggle the grid's
 * selection mode.
 */
package app.ui2;


import alert2.AlertViewController;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.ThumbnailUtils;
import app.vault.SaveResult;
import app.vault2.AlbumType;
import app.vault2.VaultAsset;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public final class VaultMoveCallback implements Function4 {

    public final int mode;

    public final AlertViewController dialog;

    public final AssetGridFragment fragment;

    public VaultMoveCallback(AlertViewController alertViewController, AssetGridFragment assetGridFragment, int mode) {
        this.mode = mode;
        this.dialog = alertViewController;
        this.fragment = assetGridFragment;
    }

    @Override
    public final Object invoke(Object movedArg, Object countArg, Object resultArg, Object assetArg) {
        Unit unit = Unit.INSTANCE;
        AssetGridFragment assetGridFragment = this.fragment;
        switch (this.mode) {
            case 0: {
                // These are unboxing casts: a null or non-Integer count argument throws before
                // anything is shown.
                int moved = (Integer) movedArg;
                int count = (Integer) countArg;
                SaveResult saveResult = (SaveResult) resultArg;
                VaultAsset vaultAsset = (VaultAsset) assetArg;
                int defaultMode = AssetGridFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(saveResult, "result");
                Intrinsics.checkNotNullParameter(vaultAsset, "vaultAsset");
                // A count of 1 picks the singular text and any other count the plural. The
                // destination is the localized VAULT label, not a particular album's name, so a
                // count of 5 gives the plural message with 5 and that label.
                String format = String.format(count == 1 ? CommonUtilKt.toSafeString("xxx item has been moved to xxx", "xxx item has been moved to xxx") : CommonUtilKt.toSafeString("xxx items have been moved to xxx", "xxx items have been moved to xxx"), Arrays.copyOf(new Object[]{Integer.valueOf(count), Localizer.localize(AlbumType.VAULT.label)}, 2));
                RefreshCallback refreshCallback = new RefreshCallback(assetGridFragment, 1);
                // The two zero arguments and the null go through unchanged in both modes.
                ThumbnailUtils.sendAlert(this.dialog, moved, count, 0, 0, saveResult, format, vaultAsset, null, refreshCallback);
                return unit;
            }
            default: {
                int moved = (Integer) movedArg;
                int count = (Integer) countArg;
                SaveResult saveResult = (SaveResult) resultArg;
                VaultAsset vaultAsset = (VaultAsset) assetArg;
                int defaultMode = AssetGridFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(saveResult, "result");
                Intrinsics.checkNotNullParameter(vaultAsset, "vaultAsset");
                String format = String.format(count == 1 ? CommonUtilKt.toSafeString("xxx item has been moved to xxx", "xxx item has been moved to xxx") : CommonUtilKt.toSafeString("xxx items have been moved to xxx", "xxx items have been moved to xxx"), Arrays.copyOf(new Object[]{Integer.valueOf(count), Localizer.localize(AlbumType.VAULT.label)}, 2));
                // This RefreshCallback mode, 3 instead of 1, is the only difference from the other
                // branch.
                RefreshCallback refreshCallback = new RefreshCallback(assetGridFragment, 3);
                ThumbnailUtils.sendAlert(this.dialog, moved, count, 0, 0, saveResult, format, vaultAsset, null, refreshCallback);
                return unit;
            }
        }
    }
}
