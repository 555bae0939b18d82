/*
 * Constraint recipes for a folder row's views, applied through a ConstraintMaker, with the id
 * choosing the layout. Cases 0, 1 and the default centre a view vertically, give it a height
 * constant of -2 and pin its right edge to the trailing view's left. Case 0 starts 16 spacing
 * units from the superview's left, while case 1 and the default start 16 units right of the
 * leading view. Case 2 instead insets a view 10 units from the top and bottom and 16 from the
 * left, with its width matched to the leading view's height.
 */
package app.cloud.ui;

import app.cells.FolderItemViewHolder;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.util.MathUtils;

public final class ToolbarLayoutAction implements kotlin.jvm.functions.Function1 {
    public final int id;
    public final FolderItemViewHolder holder;

    public ToolbarLayoutAction(FolderItemViewHolder holder, int id) {
        this.id = id;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object o) {
        int id = this.id;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        FolderItemViewHolder holder = this.holder;
        ConstraintMaker maker = (ConstraintMaker) o;
        switch (id) {
            case 0:
                {
                    maker.left.toSuperview().offsetBy(MathUtils.spacing(16));
                    maker.right.pinTo((ViewConstraint) com.bumptech.glide.d_2.x(holder.trailingView).left);
                    maker.height.setConstant(-2);
                    maker.centerY.toSuperview();
                    return unit;
                }
            case 1:
                {
                    maker.left.pinTo((ViewConstraint) com.bumptech.glide.d_2.x(holder.leadingView).right).offsetBy(MathUtils.spacing(16));
                    maker.right.pinTo((ViewConstraint) com.bumptech.glide.d_2.x(holder.trailingView).left);
                    maker.height.setConstant(-2);
                    maker.centerY.toSuperview();
                    return unit;
                }
            case 2:
                {
                    maker.top.toSuperview().offsetBy(MathUtils.spacing(10));
                    // The bottom offset is negated so the view ends 10 units above the superview's
                    // bottom edge, matching the top inset.
                    maker.bottom.toSuperview().offsetBy(-MathUtils.spacing(10));
                    maker.left.toSuperview().offsetBy(MathUtils.spacing(16));
                    maker.width.matchTo((ViewConstraint) com.bumptech.glide.d_2.x(holder.leadingView).height);
                    return unit;
                }
            // Same as case 1, so any id other than 0 or 2 gets the leading-to-trailing layout.
            default:
                {
                    maker.left.pinTo((ViewConstraint) com.bumptech.glide.d_2.x(holder.leadingView).right).offsetBy(MathUtils.spacing(16));
                    maker.right.pinTo((ViewConstraint) com.bumptech.glide.d_2.x(holder.trailingView).left);
                    maker.height.setConstant(-2);
                    maker.centerY.toSuperview();
                    return unit;
                }
        }
    }
}
