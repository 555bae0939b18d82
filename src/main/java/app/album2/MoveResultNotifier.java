/*
 * Seven-argument callback that reports a finished move on an AlbumDetailFragment. invoke casts its
 * arguments and calls sendMovedAlert. sendMovedAlert picks a singular or plural message by the
 * moved count, formats it with that count and the localized AlbumType.target label, and hands
 * everything to ThumbnailUtils.sendAlert. The two kinds differ only in the follow-up object passed
 * last: a FragmentViewFactory with 6 or a FragmentActionTask with 1.
 */
package app.album2;

import java.util.Arrays;

import app.vault.SaveResult;
import alert2.AlertViewController;
import app.ui2.AssetGridFragment;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.ThumbnailUtils;
import app.vault2.AlbumType;
import app.vault2.VaultAsset;

public final class MoveResultNotifier implements kotlin.jvm.functions.Function7 {
    public final int kind;
    public final AlertViewController alert;
    public final AssetGridFragment fragment;

    public MoveResultNotifier(AlertViewController alertViewController, AssetGridFragment fragment, int kind) {
        this.kind = kind;
        this.alert = alertViewController;
        this.fragment = fragment;
    }

    public final void sendMovedAlert(Integer assetsCount, Integer assetsCountDetail, Integer itemsCount, Integer itemsCountDetail, SaveResult saveResult, VaultAsset vaultAsset, Boolean extraFlag) {
        switch (this.kind) {
            case 0: {
                // The fragment field is typed AssetGridFragment, but this cast throws
                // ClassCastException unless the object is an AlbumDetailFragment.
                AlbumDetailFragment albumFragment = (AlbumDetailFragment) this.fragment;
                // Auto-unboxing: a null for any of the four counts throws NullPointerException
                // here.
                int intValue = assetsCount;
                int intValue2 = assetsCountDetail;
                int intValue3 = itemsCount;
                int intValue4 = itemsCountDetail;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(saveResult, "result");
                // assetsCountDetail alone picks the text: 1 selects the singular form, while 0 or
                // 4 selects the plural. It is also the first format argument.
                ThumbnailUtils.sendAlert(this.alert, intValue, intValue2, intValue3, intValue4, saveResult, String.format(intValue2 == 1 ? CommonUtilKt.toSafeString("xxx item has been moved to xxx", "xxx item has been moved to xxx") : CommonUtilKt.toSafeString("xxx items have been moved to xxx", "xxx items have been moved to xxx"), Arrays.copyOf(new Object[]{assetsCountDetail, Localizer.localized(AlbumType.target.label)}, 2)), vaultAsset, extraFlag, new FragmentViewFactory(albumFragment, 6));
                return;
            }
            default: {
                AlbumDetailFragment detailFragment = (AlbumDetailFragment) this.fragment;
                int intValue5 = assetsCount;
                int intValue6 = assetsCountDetail;
                int intValue7 = itemsCount;
                int intValue8 = itemsCountDetail;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(saveResult, "result");
                ThumbnailUtils.sendAlert(this.alert, intValue5, intValue6, intValue7, intValue8, saveResult, String.format(intValue6 == 1 ? CommonUtilKt.toSafeString("xxx item has been moved to xxx", "xxx item has been moved to xxx") : CommonUtilKt.toSafeString("xxx items have been moved to xxx", "xxx items have been moved to xxx"), Arrays.copyOf(new Object[]{assetsCountDetail, Localizer.localized(AlbumType.target.label)}, 2)), vaultAsset, extraFlag, new FragmentActionTask(detailFragment, 1));
                return;
            }
        }
    }

    public Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        // Each argument is cast in order, so a caller that passes the wrong types gets
        // ClassCastException before any alert is built.
        sendMovedAlert((Integer) p0, (Integer) p1, (Integer) p2, (Integer) p3, (SaveResult) p4, (VaultAsset) p5, (Boolean) p6);
        return kotlin.Unit.INSTANCE;
    }
}
