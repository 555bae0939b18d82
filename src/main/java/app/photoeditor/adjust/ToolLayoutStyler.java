/*
 * Supplies one constraint block per view of an adjust tool cell, chosen by the variant given at
 * construction: container, selection box, title or icon. The icon's 36 at the top and the title's
 * 14 at the bottom fill the 50 of CELL_SIZE. Each call checks the maker and returns Unit.
 */
package app.photoeditor.adjust;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.ui.ConstraintMaker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Constraint blocks for the views of an adjust tool cell, chosen by variant.
public final class ToolLayoutStyler implements Function1 {
    public final int variant;
    public final AdjustToolHolder holder;

    public ToolLayoutStyler(AdjustToolHolder adjustToolHolder, int i) {
        this.variant = i;
        this.holder = adjustToolHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        AdjustToolHolder adjustToolHolder = this.holder;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        float f = AdjustToolHolder.CELL_SIZE;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Applies the same offset to all four edges; with the holder's offset of zero, the
                // container exactly fills the root.
                float f2 = adjustToolHolder.offset;
                constraintMaker.left.equalToSuperview().offset(f2);
                constraintMaker.top.equalToSuperview().offset(f2);
                constraintMaker.right.equalToSuperview().offset(f2);
                constraintMaker.bottom.equalToSuperview().offset(f2);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.setMargin(30.0f);
                constraintMaker.height.setMargin(30.0f);
                // Centres the 30-square box on the 36-square icon, so the box's edges sit 3 inside
                // the icon's edges on each side.
                constraintMaker.center.centerOn(adjustToolHolder.imageView);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                ConstraintLayout constraintLayout = adjustToolHolder.container;
                // Spans the container's full width, is 14 tall, is centred horizontally and is
                // pinned to the container's bottom.
                constraintMaker.width.connectTo(constraintLayout);
                constraintMaker.height.setMargin(14.0f);
                constraintMaker.centerX.centerHorizontallyOn(constraintLayout);
                constraintMaker.bottom.connectSideTo(constraintLayout);
                break;
            default:
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // The icon is 36 square, centred horizontally and pinned to the container's top.
                constraintMaker.width.setMargin(36.0f);
                constraintMaker.height.setMargin(36.0f);
                ConstraintLayout constraintLayout2 = adjustToolHolder.container;
                constraintMaker.centerX.centerHorizontallyOn(constraintLayout2);
                constraintMaker.top.connectSideTo(constraintLayout2);
                break;
        }
        return unit;
    }
}
