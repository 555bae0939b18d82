/*
 * Supplies the constraint blocks for AlbumRowHolder's parts. A single Function1 class serves all
 * of them, and the index given at construction picks one branch. Each call receives a
 * ConstraintMaker for one view and applies size, centering and edge rules to it. Some of these
 * rules use the holder's paddingDp or refer to its detailLabel and arrowIcon. It always returns
 * Unit.
 */
package app.album4;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.util.MathUtils;

public final class AlbumRowLayout implements kotlin.jvm.functions.Function1 {
    public final /* synthetic */ int index;
    public final /* synthetic */ AlbumRowHolder holder;

    public /* synthetic */ AlbumRowLayout(AlbumRowHolder albumRowHolder, int i) {
        this.index = i;
        this.holder = albumRowHolder;
    }

    @Override
    public Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        AlbumRowHolder albumRowHolder = this.holder;
        ConstraintMaker themeMaker = (ConstraintMaker) obj;
        // The index never changes after construction. Values 0 to 3 pick the title, detail label,
        // small image and arrow. Any other value falls through to the separator branch.
        switch (this.index) {
            case 0:
                int i = AlbumRowHolder.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeMaker, "maker");
                themeMaker.height.matchParent();
                themeMaker.centerY.centerInParent();
                themeMaker.width.equalToConstant(-2);
                // The title starts paddingDp in from the container's leading edge.
                themeMaker.leading.equalToSuperview().offsetBy(albumRowHolder.paddingDp);
                return unit;
            case 1:
                int i2 = AlbumRowHolder.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeMaker, "maker");
                themeMaker.centerY.centerInParent();
                themeMaker.height.matchParent();
                themeMaker.width.equalToConstant(-2);
                // The offset is negated, so the detail label ends 22 dp to the left of the arrow
                // instead of overlapping it.
                themeMaker.trailing.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(albumRowHolder.arrowIcon).leading).offset(-MathUtils.dpToPx(22));
                return unit;
            case 2:
                int i3 = AlbumRowHolder.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeMaker, "maker");
                themeMaker.size.equalToConstant(MathUtils.dpToPx(20));
                themeMaker.centerY.centerInParent();
                // Same pattern as the detail label. The small image ends 5 dp before the detail
                // label's leading edge.
                themeMaker.trailing.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(albumRowHolder.detailLabel).leading).offset(-MathUtils.dpToPx(5));
                return unit;
            case 3:
                int i4 = AlbumRowHolder.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeMaker, "maker");
                // Unlike the other sizes here, the arrow's 8 by 15 size is passed as raw values,
                // not through dpToPx.
                themeMaker.width.equalToConstant(8);
                themeMaker.height.equalToConstant(15);
                themeMaker.centerY.centerInParent();
                // The arrow's trailing inset mirrors the title's leading inset, so the row is
                // padded equally on both sides.
                themeMaker.trailing.equalToSuperview().offsetBy(-albumRowHolder.paddingDp);
                return unit;
            default:
                int i5 = AlbumRowHolder.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeMaker, "maker");
                themeMaker.leading.equalToSuperview().offsetBy(albumRowHolder.paddingDp);
                themeMaker.trailing.equalToSuperview().offsetBy(-albumRowHolder.paddingDp);
                themeMaker.bottom.equalToSuperview();
                // A one-unit-high line spanning the row between the two paddingDp insets.
                themeMaker.height.equalToConstant(1);
                return unit;
        }
    }
}
