/*
 * Builds layout constraints for a content view in the album list. The view spans the parent's
 * width, its top clears the top inset (and, in one variant, the action bar too), and its bottom
 * clears either the bottom toolbar or the bottom inset. Insets come from the fragment's
 * currentItem, which is read each time and counts as 0 while null.
 */
package app.albumlist;

import app.media.TaggedDelegate;

import app.util.MathUtils;

import app.ui.ConstraintAnchorOffset;

import app.ui.ConstraintMaker;

import app.ui.ViewConstraint;

import app.ui3.ViewExtensions;

import cn.evnemex.pv.BottomToolbar;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarLayoutAction implements Function1 {
    // 0 lays out below the insets only, any other value also below the action bar
    public final int variant;
    public final AlbumListFragment activity;
    public final BottomToolbar toolbar;

    @Override
    public final Object invoke(Object p1) {
        return variant == 0 ? doInvoke1((ConstraintMaker) p1) : doInvoke2((ConstraintMaker) p1);
    }

    public ToolbarLayoutAction(AlbumListFragment activity, BottomToolbar toolbar, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.toolbar = toolbar;
    }

    private final Object doInvoke1(ConstraintMaker constraintMaker) {
        int i = AlbumListFragment.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(constraintMaker, "maker");
        ViewConstraint bottom = constraintMaker.bottom;
        ConstraintAnchorOffset topOffset = constraintMaker.top.connectSideToParent();
        TaggedDelegate insets = this.activity.currentItem;
        topOffset.setOffset(insets != null ? MathUtils.toDp(insets.getTopInset()) : 0);
        // Left and right attach to the parent with no offset, unlike MultiStepAction's variant 0,
        // which adds the side insets.
        constraintMaker.right.connectToParent();
        constraintMaker.left.connectToParent();
        // With a visible toolbar, the bottom gap is a fixed scaled-dp value regardless of insets;
        // a null or gone toolbar falls back to the bottom inset.
        if (toolbar != null && !ViewExtensions.isGone(toolbar)) {
            bottom.connectToParent().setOffset(MathUtils.scaledDp(52));
        } else {
            ConstraintAnchorOffset bottomOffset = bottom.connectSideToParent();
            TaggedDelegate insets1 = activity.currentItem;
            bottomOffset.setOffset(insets1 != null ? MathUtils.toDp(insets1.getBottomInset()) : 0);
        }
        return Unit.INSTANCE;
    }

    private final Object doInvoke2(ConstraintMaker constraintMaker) {
        int i = AlbumListFragment.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(constraintMaker, "maker");
        ViewConstraint bottom = constraintMaker.bottom;
        ConstraintAnchorOffset topOffset = constraintMaker.top.connectSideToParent();
        TaggedDelegate insets = this.activity.currentItem;
        int topInset = insets != null ? MathUtils.toDp(insets.getTopInset()) : 0;
        // Top offset is the action bar size in dp plus the top inset, so content starts below
        // both.
        topOffset.setOffset(this.activity.actionBarSize + topInset);
        constraintMaker.right.connectToParent();
        constraintMaker.left.connectToParent();
        // The bottom is handled the same way as in the variant-0 body.
        if (toolbar != null && !ViewExtensions.isGone(toolbar)) {
            bottom.connectToParent().setOffset(MathUtils.scaledDp(52));
        } else {
            ConstraintAnchorOffset bottomOffset = bottom.connectSideToParent();
            TaggedDelegate insets1 = activity.currentItem;
            bottomOffset.setOffset(insets1 != null ? MathUtils.toDp(insets1.getBottomInset()) : 0);
        }
        return Unit.INSTANCE;
    }
}
