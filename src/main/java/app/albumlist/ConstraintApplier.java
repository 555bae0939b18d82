/*
 * Supplies the constraint block for one view of an album cell. The mode passed with the holder at
 * construction selects a case, and invoke writes that case's edges and sizes into the
 * ConstraintMaker it receives, then returns Unit as a Function1 must. Edges point at the parent or
 * at sibling views of the same holder, so those holder fields must already be set when invoke
 * runs. Fixed distances are given in dp and passed through MathUtils.dpToPx. Modes 0 to 23 each
 * have a case, and any other value falls to the default block.
 */
package app.albumlist;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.d_2;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

// Constraint blocks for the album cell views; the mode picks which view is laid out.
public final class ConstraintApplier implements Function1 {
    public final int mode;
    public final AlbumViewHolder2 holder;

    public ConstraintApplier(AlbumViewHolder2 holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        AlbumViewHolder2 albumViewHolder2 = this.holder;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (mode) {
            // Spans the parent's width at its top, with the width also tied to coverImage's width
            // constraint from d_2.x scaled by 0.9058823529411765; a 100px value gives about
            // 90.6px.
            case 0: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                // Throws before any constraint is written if the maker is null; every case repeats
                // this check.
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.matchSize((ViewConstraint) d_2.x(albumViewHolder2.coverImage).width).multipliedBy((float) 0.9058823529411765);
                constraintMaker.right.equalToParent();
                constraintMaker.left.equalToParent();
                constraintMaker.top.equalToParent();
                return unit;
            }
            // A 56dp strip across the parent's width, its top at coverImage's bottom.
            case 1: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.height.constant(MathUtils.dpToPx(56));
                constraintMaker.left.equalToParent();
                constraintMaker.right.equalToParent();
                constraintMaker.top.equalTo((ViewConstraint) d_2.x(albumViewHolder2.coverImage).bottom);
                return unit;
            }
            // Starts 8dp in from the parent's left and runs from the parent's top down to
            // subtitleLabel's top, ending at moreIcon's left edge; -2 goes to height.constant.
            case 2: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.left.equalToParent().offset(MathUtils.dpToPx(8));
                constraintMaker.top.equalToParent();
                constraintMaker.bottom.equalTo((ViewConstraint) d_2.x(albumViewHolder2.subtitleLabel).top);
                constraintMaker.right.equalTo((ViewConstraint) d_2.x(albumViewHolder2.moreIcon).left);
                constraintMaker.height.constant(-2);
                return unit;
            }
            // Sits 4dp right of albumCountIcon, between titleLabel's bottom and the parent's
            // bottom; -2 goes to widthMode.constant.
            case 3: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.left.equalTo((ViewConstraint) d_2.x(albumViewHolder2.albumCountIcon).right).offset(MathUtils.dpToPx(4));
                constraintMaker.top.equalTo((ViewConstraint) d_2.x(albumViewHolder2.titleLabel).bottom);
                constraintMaker.bottom.equalToParent();
                constraintMaker.widthMode.constant(-2);
                return unit;
            }
            // Same as case 3, but placed after countIcon instead of albumCountIcon.
            case 4: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.left.equalTo((ViewConstraint) d_2.x(albumViewHolder2.countIcon).right).offset(MathUtils.dpToPx(4));
                constraintMaker.top.equalTo((ViewConstraint) d_2.x(albumViewHolder2.titleLabel).bottom);
                constraintMaker.bottom.equalToParent();
                constraintMaker.widthMode.constant(-2);
                return unit;
            }
            // Same vertical and left edges as case 2, but the right edge stops 20dp inside the
            // parent instead of at moreIcon, so this layout does not reference moreIcon.
            case 5: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.left.equalToParent().offset(MathUtils.dpToPx(8));
                constraintMaker.top.equalToParent();
                constraintMaker.bottom.equalTo((ViewConstraint) d_2.x(albumViewHolder2.subtitleLabel).top);
                constraintMaker.right.equalToParent().offset(-MathUtils.dpToPx(20));
                constraintMaker.height.constant(-2);
                return unit;
            }
            // Same constraints as case 3, set in a different order.
            case 6: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.left.equalTo((ViewConstraint) d_2.x(albumViewHolder2.albumCountIcon).right).offset(MathUtils.dpToPx(4));
                constraintMaker.bottom.equalToParent();
                constraintMaker.top.equalTo((ViewConstraint) d_2.x(albumViewHolder2.titleLabel).bottom);
                constraintMaker.widthMode.constant(-2);
                return unit;
            }
            // Same constraints as case 4, set in a different order.
            case 7: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.left.equalTo((ViewConstraint) d_2.x(albumViewHolder2.countIcon).right).offset(MathUtils.dpToPx(4));
                constraintMaker.bottom.equalToParent();
                constraintMaker.top.equalTo((ViewConstraint) d_2.x(albumViewHolder2.titleLabel).bottom);
                constraintMaker.widthMode.constant(-2);
                return unit;
            }
            // Centered in the parent at the holder's baseWidth by baseHeight, which are read when
            // invoke runs, not when the applier is built.
            case 8: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.center.centerInParent();
                constraintMaker.width.constant(albumViewHolder2.baseWidth);
                constraintMaker.height.constant(albumViewHolder2.baseHeight);
                return unit;
            }
            // Pinned to the parent's left and vertically centered at full parent height, with the
            // same width as infoPanel.
            case 9: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.left.equalToParent();
                constraintMaker.height.matchParent();
                constraintMaker.centerY.toParentCenter();
                constraintMaker.width.matchSize((ViewConstraint) d_2.x(albumViewHolder2.infoPanel).width);
                return unit;
            }
            // Fills the parent's top, left and right and stops at textLayout's top, so it takes
            // whatever height textLayout leaves above it.
            case 10: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.top.equalToParent();
                constraintMaker.left.equalToParent();
                constraintMaker.right.equalToParent();
                constraintMaker.bottom.equalTo((ViewConstraint) d_2.x(albumViewHolder2.textLayout).top);
                return unit;
            }
            // A 72dp square whose top and left edges line up with coverImage's.
            case 11: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.constant(MathUtils.dpToPx(72));
                constraintMaker.height.constant(MathUtils.dpToPx(72));
                ViewConstraint top = constraintMaker.top;
                UIImageView view = albumViewHolder2.coverImage;
                top.equalToView(view);
                constraintMaker.left.equalToView(view);
                return unit;
            }
            // All four edges match textLayout's, so the view covers exactly the same area.
            case 12: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint left = constraintMaker.left;
                ConstraintLayout textLayout = albumViewHolder2.textLayout;
                left.equalToView(textLayout);
                constraintMaker.top.equalToView(textLayout);
                constraintMaker.right.equalToView(textLayout);
                constraintMaker.bottom.equalToView(textLayout);
                return unit;
            }
            // Fills the space to the right of infoPanel up to the parent's right edge, over the
            // parent's full height.
            case 13: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.left.equalTo((ViewConstraint) d_2.x(albumViewHolder2.infoPanel).right);
                constraintMaker.right.equalToParent();
                constraintMaker.top.equalToParent();
                constraintMaker.bottom.equalToParent();
                return unit;
            }
            // Covers infoPanel edge for edge, as case 12 does for textLayout.
            case 14: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                ViewConstraint left = constraintMaker.left;
                UIView view = albumViewHolder2.infoPanel;
                left.equalToView(view);
                constraintMaker.right.equalToView(view);
                constraintMaker.bottom.equalToView(view);
                constraintMaker.top.equalToView(view);
                return unit;
            }
            // Full parent width, horizontally centered, from infoPanel's bottom down to the
            // parent's bottom.
            case 15: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.matchParent();
                constraintMaker.top.equalTo((ViewConstraint) d_2.x(albumViewHolder2.infoPanel).bottom);
                constraintMaker.bottom.equalToParent();
                constraintMaker.centerX.toParentCenter();
                return unit;
            }
            // Like case 11, but the 72dp square is anchored to infoPanel's top-left corner.
            case 16: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.constant(MathUtils.dpToPx(72));
                constraintMaker.height.constant(MathUtils.dpToPx(72));
                ViewConstraint top = constraintMaker.top;
                UIView view = albumViewHolder2.infoPanel;
                top.equalToView(view);
                constraintMaker.left.equalToView(view);
                return unit;
            }
            // Same constraints as case 9, set in a different order.
            case 17: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.height.matchParent();
                constraintMaker.width.matchSize((ViewConstraint) d_2.x(albumViewHolder2.infoPanel).width);
                constraintMaker.left.equalToParent();
                constraintMaker.centerY.toParentCenter();
                return unit;
            }
            // Right edge against overlayView's left, vertically centered, 0.4 of the parent's
            // height (a 150px parent gives 60px), and as wide as moreIcon.
            case 18: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.right.equalTo((ViewConstraint) d_2.x(albumViewHolder2.overlayView).left);
                constraintMaker.height.matchParent().multipliedBy((float) 0.4);
                constraintMaker.centerY.toParentCenter();
                constraintMaker.width.matchSize((ViewConstraint) d_2.x(albumViewHolder2.moreIcon).width);
                return unit;
            }
            // Same constraints as case 13.
            case 19: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.left.equalTo((ViewConstraint) d_2.x(albumViewHolder2.infoPanel).right);
                constraintMaker.right.equalToParent();
                constraintMaker.top.equalToParent();
                constraintMaker.bottom.equalToParent();
                return unit;
            }
            // At the parent's top-left at full parent height, with the same width as shareIcon.
            case 20: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.matchSize((ViewConstraint) d_2.x(albumViewHolder2.shareIcon).width);
                constraintMaker.height.matchParent();
                constraintMaker.top.equalToParent();
                constraintMaker.left.equalToParent();
                return unit;
            }
            // Left edge aligned with albumCountIcon's left and vertically centered; 1 goes to
            // widthMode.constant.
            case 21: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.left.equalTo((ViewConstraint) d_2.x(albumViewHolder2.albumCountIcon).left);
                constraintMaker.centerY.toParentCenter();
                constraintMaker.widthMode.constant(1);
                return unit;
            }
            // Identical to case 21.
            case 22: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.left.equalTo((ViewConstraint) d_2.x(albumViewHolder2.albumCountIcon).left);
                constraintMaker.centerY.toParentCenter();
                constraintMaker.widthMode.constant(1);
                return unit;
            }
            // Starts 8dp after countLabel's right edge, vertically centered; 1 goes to
            // widthMode.constant.
            case 23: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.left.equalTo((ViewConstraint) d_2.x(albumViewHolder2.countLabel).right).offset(MathUtils.dpToPx(8));
                constraintMaker.centerY.toParentCenter();
                constraintMaker.widthMode.constant(1);
                return unit;
            }
            // Any mode above 23 or below 0 lands here: 0.1 of the parent's height (a 200px parent
            // gives 20px), vertically centered against the parent's right edge, as wide as
            // overlayView.
            default: {
                int defaultMode = AlbumViewHolder2.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.height.matchParent().multipliedBy((float) 0.1);
                constraintMaker.centerY.toParentCenter();
                constraintMaker.right.equalToParent();
                constraintMaker.width.matchSize((ViewConstraint) d_2.x(albumViewHolder2.overlayView).width);
                return unit;
            }
        }
    }
}
