/*
 * Holds six layout recipes for an album item cell, chosen by kind, each of which configures the
 * ConstraintMaker passed to invoke. Every distance is a base value times scale, except the -2
 * margin in kind 3, so one instance fits the same layout to different cell sizes. Recipes place
 * views relative to the parent or to the holder's overlayView, albumCountIcon, countIcon, moreIcon
 * and spacerView, so those fields must be set before invoke runs.
 */
package app.album2;

import converters.AlbumConverters;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import com.bumptech.glide.MiscUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SizeStyleFunction implements Function1 {
    public final int kind;
    public final AlbumItemViewHolder holder;
    /**
     * Multiplier for every scaled offset and margin; at 2.0, the 5-unit margin of kind 0 becomes
     * 10.
     */
    public final double scale;

    public SizeStyleFunction(double d, AlbumItemViewHolder albumItemViewHolder, int i) {
        this.kind = i;
        this.scale = d;
        this.holder = albumItemViewHolder;
    }

    /**
     * Stores the same state as the other constructor; only the argument order differs.
     */
    public SizeStyleFunction(AlbumItemViewHolder albumItemViewHolder, double d, int i) {
        this.kind = i;
        this.holder = albumItemViewHolder;
        this.scale = d;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                AlbumConverters converters = AlbumItemViewHolder.EMPTY_CONFIG;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Kind 0 centres vertically on the parent and ties its trailing side to
                // overlayView's top edge.
                constraintMaker.spacing.setMargin((float) (((double) 5) * this.scale));
                constraintMaker.centerY.connectCenterToParent();
                constraintMaker.centerX.connectSideToParent();
                constraintMaker.trailing.connectEqual((ViewConstraint) MiscUtils.createEdgeAnchors(this.holder.overlayView).topEdge);
                return Unit.INSTANCE;
            case 1:
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                AlbumConverters converters2 = AlbumItemViewHolder.EMPTY_CONFIG;
                Intrinsics.checkNotNullParameter(constraintMaker2, "make");
                // Kinds 1 and 2 both centre vertically on albumCountIcon but attach top to
                // different start edges, albumCountIcon here and countIcon in kind 2, each with an
                // offset of 3 × scale.
                constraintMaker2.top.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(this.holder.albumCountIcon).startEdge).setOffset(((double) 3) * this.scale);
                constraintMaker2.centerY.connectCenterTo(this.holder.albumCountIcon);
                return Unit.INSTANCE;
            case 2:
                ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                AlbumConverters converters3 = AlbumItemViewHolder.EMPTY_CONFIG;
                Intrinsics.checkNotNullParameter(constraintMaker3, "make");
                constraintMaker3.top.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(this.holder.countIcon).startEdge).setOffset(((double) 3) * this.scale);
                constraintMaker3.centerY.connectCenterTo(this.holder.albumCountIcon);
                return Unit.INSTANCE;
            case 3:
                ConstraintMaker constraintMaker4 = (ConstraintMaker) obj;
                AlbumConverters converters4 = AlbumItemViewHolder.EMPTY_CONFIG;
                Intrinsics.checkNotNullParameter(constraintMaker4, "make");
                // Kind 3 pins to the parent with top 12, bottom -28 and leading 5, all scaled, so
                // scale 1.5 gives 18, -42 and 7.5; the -2 margin stays fixed.
                constraintMaker4.top.connectSideToParent().setOffset(((double) 12) * this.scale);
                constraintMaker4.bottom.connectSideToParent().setOffset(((double) -28) * this.scale);
                constraintMaker4.leading.connectSideToParent().setOffset(((double) 5) * this.scale);
                constraintMaker4.spacing.setMargin(-2);
                constraintMaker4.centerX.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(this.holder.moreIcon).bottomEdge);
                return Unit.INSTANCE;
            case 4:
                ConstraintMaker constraintMaker5 = (ConstraintMaker) obj;
                AlbumConverters converters5 = AlbumItemViewHolder.EMPTY_CONFIG;
                Intrinsics.checkNotNullParameter(constraintMaker5, "make");
                // Kind 4 attaches its top to spacerView, with a trailing margin of 16 and a
                // spacing margin of 18, both scaled.
                constraintMaker5.top.connectSideTo(this.holder.spacerView);
                constraintMaker5.centerY.connectCenterTo(this.holder.albumCountIcon);
                constraintMaker5.trailing.setMargin((float) (((double) 16) * this.scale));
                constraintMaker5.spacing.setMargin((float) (((double) 18) * this.scale));
                return Unit.INSTANCE;
            default:
                ConstraintMaker constraintMaker6 = (ConstraintMaker) obj;
                AlbumConverters converters6 = AlbumItemViewHolder.EMPTY_CONFIG;
                Intrinsics.checkNotNullParameter(constraintMaker6, "make");
                // The default kind ties centerX to overlayView's bottom edge and trailing to
                // moreIcon's top edge, with a scaled margin of 23.
                constraintMaker6.centerX.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(this.holder.overlayView).bottomEdge);
                constraintMaker6.spacing.setMargin((float) (((double) 23) * this.scale));
                constraintMaker6.centerY.connectCenterToParent();
                constraintMaker6.trailing.connectEqual((ViewConstraint) MiscUtils.createEdgeAnchors(this.holder.moreIcon).topEdge);
                return Unit.INSTANCE;
        }
    }
}
