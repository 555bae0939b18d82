/*
 * Builds the constraint block for one view in a CellViewHolder row, and is called from the
 * holder's refreshLayout. The row is chained through the shared prevView reference, and each block
 * reads prevView.element only when invoke runs, not when it is constructed. Its result therefore
 * depends on when onLayout calls it relative to refreshLayout's later assignments. In
 * refreshLayout, variant 0 serves the thumbnail, 1 the switch, 2 the subtitle and any other value
 * the title.
 */
package app.ui2;

import android.view.View;

import app.ui.ConstraintAnchorOffset;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui3.CommonUtilKt;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.WeightedLabel;
import com.bumptech.glide.d_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * There are two constructors that differ only in argument order; both fill the same three fields.
 */
public final class CellLayoutStep implements Function1 {

    // selects which of the cell's views invoke lays out
    public final int variant;
    /**
     * This reference is shared with refreshLayout and with every other step built in the same
     * pass, so one assignment there is seen by all of them.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef prevView;
    public final CellViewHolder holder;

    public CellLayoutStep(kotlin.jvm.internal.Ref.ObjectRef prevView, CellViewHolder holder, int variant) {
        this.variant = variant;
        this.prevView = prevView;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        kotlin.jvm.internal.Ref.ObjectRef prevView = this.prevView;
        CellViewHolder holder = this.holder;
        ConstraintMaker maker = (ConstraintMaker) obj;
        // Every case hangs the view's right edge off the previous view's left (the row is laid out from its
        // right end), or off the content view's right inset by the corner radius when nothing was laid out before it.
        switch (variant) {
            case 0: {
                int stable = CellViewHolder.$stable;
                Intrinsics.checkNotNullParameter(maker, "make");
                ViewConstraint bottom = maker.right;
                maker.centerY.centerInParent();
                View view = (View) prevView.element;
                if (view != null) {
                    bottom.connectSides((ViewConstraint) d_2.x(view).left).setIntOffset(-10);
                } else {
                    bottom.connectSides((ViewConstraint) d_2.x(holder.contentView).right).setOffset(-holder.cornerRadius);
                }
                // The height is connected to the parent with 0.9 as the offset value, and the
                // width is tied to the holder's thumbImage width.
                maker.height.connectToParent().setOffset((float) 0.9);
                maker.width.connectEqual((ViewConstraint) d_2.x(holder.thumbImage).width);
                return unit;
            }
            case 1: {
                int stable = CellViewHolder.$stable;
                Intrinsics.checkNotNullParameter(maker, "make");
                ViewConstraint bottom2 = maker.right;
                maker.centerY.centerInParent();
                View view2 = (View) prevView.element;
                if (view2 != null) {
                    bottom2.connectSides((ViewConstraint) d_2.x(view2).left).setIntOffset(-10);
                } else {
                    bottom2.connectSides((ViewConstraint) d_2.x(holder.contentView).right).setOffset(-holder.cornerRadius);
                }
                return unit;
            }
            case 2: {
                int stable = CellViewHolder.$stable;
                Intrinsics.checkNotNullParameter(maker, "make");
                ViewConstraint bottom3 = maker.right;
                CharSequence text = holder.subtitleLabel.getText();
                // This throws if the subtitle text is null. refreshLayout only builds this variant
                // after checking that the text is not null.
                Intrinsics.checkNotNull(text);
                // The text is measured with the same 17 pt regular font the holder gives the
                // subtitle, and with width Integer.MAX_VALUE so it never wraps. The view is then
                // made 4 wider: text measuring 60 gives a width of 64.
                FloatOffset measuredText = CommonUtilKt.measureText(text.toString(), new WeightedLabel(Float.valueOf(17.0F), FontWeight.REGULAR), Integer.MAX_VALUE);
                maker.height.connectToParent();
                maker.width.setMargin(measuredText.x + 4);
                maker.centerY.centerInParent();
                View view3 = (View) prevView.element;
                if (view3 != null) {
                    // The subtitle leaves a 5 gap to the view on its right, half the 10 used by
                    // the other variants.
                    bottom3.connectSides((ViewConstraint) d_2.x(view3).left).setIntOffset(-5);
                } else {
                    bottom3.connectSides((ViewConstraint) d_2.x(holder.contentView).right).setOffset(-holder.cornerRadius);
                }
                return unit;
            }
            default: {
                int stable = CellViewHolder.$stable;
                Intrinsics.checkNotNullParameter(maker, "make");
                ViewConstraint bottom4 = maker.right;
                maker.height.connectToParent();
                maker.centerY.centerInParent();
                // The title is stretched between the content view's left edge plus cornerRadius
                // and the chain on its right. The same radius f is negated for the right edge when
                // nothing was laid out before it.
                ConstraintAnchorOffset topOffset = maker.left.connectSides((ViewConstraint) d_2.x(holder.contentView).left);
                float f = holder.cornerRadius;
                topOffset.setOffset(f);
                View view4 = (View) prevView.element;
                if (view4 != null) {
                    bottom4.connectSides((ViewConstraint) d_2.x(view4).left).setIntOffset(-10);
                } else {
                    bottom4.connectSides((ViewConstraint) d_2.x(holder.contentView).right).setOffset(-f);
                }
                return unit;
            }
        }
    }

    public CellLayoutStep(CellViewHolder holder, kotlin.jvm.internal.Ref.ObjectRef prevView, int variant) {
        this.variant = variant;
        this.holder = holder;
        this.prevView = prevView;
    }
}
