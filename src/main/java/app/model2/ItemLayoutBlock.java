/*
 * Holds the constraint blocks and a count update for a PhotoItemHolder cell, chosen by kind. Kinds
 * 0 to 3 receive a constraint maker and place the more icon, the top row, the details view and the
 * count label. Each is placed against the parent and against the holder's other subviews, and the
 * holder's constructor installs them in that order. Any other kind receives a list it never reads
 * and writes the size of the first item wrapper into the count label. Every call returns Unit.
 */
package app.model2;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import app.ui3.CommonUtilKt;

import app.vault2.AlbumFetchedResults;
import app.vault2.IndexedListView;

import com.bumptech.glide.d_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemLayoutBlock implements Function1 {
    public final int kind;
    public final PhotoItemHolder holder;

    public ItemLayoutBlock(PhotoItemHolder photoItemHolder, int kind) {
        this.kind = kind;
        this.holder = photoItemHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        PhotoItemHolder holder = this.holder;
        switch (kind) {
            case 0:
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int i = PhotoItemHolder.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.start.connectSides((ViewConstraint) d_2.x(holder.topRow).topAnchor);
                // The ratio is computed in double and then narrowed to a float: 8.0 / 22.0 ≈
                // 0.3636 is passed to the parent-height link.
                constraintMaker.height.connectToParent().applyRatio((float) (8.0d / 22.0d));
                constraintMaker.centerX.centerInParent();
                constraintMaker.centerY.connectEqual((ViewConstraint) d_2.x(holder.moreIcon).bottomAnchor);
                break;
            case 1:
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                int i2 = PhotoItemHolder.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(constraintMaker2, "make");
                // 2.0 / 22.0 ≈ 0.0909, a quarter of the more icon's 8/22, so the two heights keep
                // an 8:2 proportion whatever the parent height.
                constraintMaker2.height.connectToParent().applyRatio((float) (2.0d / 22.0d));
                constraintMaker2.centerX.centerInParent();
                constraintMaker2.start.connectSideToParent();
                constraintMaker2.centerY.connectEqual((ViewConstraint) d_2.x(holder.topRow).bottomAnchor);
                break;
            case 2:
                ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                int i3 = PhotoItemHolder.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(constraintMaker3, "make");
                constraintMaker3.bottom.connectSides((ViewConstraint) d_2.x(holder.bottomRow).trailingAnchor);
                constraintMaker3.top.connectSideToParent();
                // Only this link gets an explicit priority, 2; the top, start and bottom links
                // keep whatever the constraint maker assigns.
                constraintMaker3.height.connectToParent().setPriority(2);
                constraintMaker3.start.connectSideToParent();
                break;
            case 3:
                ConstraintMaker constraintMaker4 = (ConstraintMaker) obj;
                int i4 = PhotoItemHolder.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(constraintMaker4, "make");
                constraintMaker4.bottom.connectSideToParent();
                // The height margin of -2 is passed as it stands; SizedLayoutBlock kind 0 and
                // LayoutInstaller kind 3 use the same value.
                constraintMaker4.height.setMargin(-2);
                constraintMaker4.centerX.centerInParent();
                constraintMaker4.start.connectSides((ViewConstraint) d_2.x(holder.moreIcon).topAnchor);
                break;
            default:
                // Default kind: the list is only null-checked and its contents are never read; the
                // count comes from the holder's current countInfo instead.
                List list = (List) obj;
                int i5 = PhotoItemHolder.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(list, "<unused var>");
                AlbumFetchedResults albumFetchedResults = holder.countInfo;
                // The count falls back to 0 when countInfo is null or has no first item wrapper,
                // so the label shows "0" rather than keeping old text. A first wrapper whose
                // sizeAt() is 12 shows "12".
                int i6 = 0;
                if (albumFetchedResults != null) {
                    IndexedListView indexedListView = (IndexedListView) CommonUtilKt.firstOrNullSafe(albumFetchedResults.getItemWrappers());
                    i6 = indexedListView != null ? indexedListView.sizeAt() : 0;
                }
                holder.countLabel.setText(String.valueOf(i6));
                break;
        }
        return unit;
    }
}
