/*
 * Maps an integer fixed at construction to one of 29 layout recipes and applies it to the
 * ConstraintMaker passed to invoke, returning Unit so the object can serve as a Kotlin function
 * for makeConstraints or remakeConstraints. Each recipe pins some edges, sizes or centres of a
 * view against its superview, mostly with offsets converted by MathUtils.dp, though a few use
 * plain numbers. Several blocks first read a static field of another class before touching the
 * maker. The selector is the only state and is final, so one instance can be applied any number of
 * times.
 */
package app.jobs;

import collection.CellHolder;
import app.editor3.MosaicEraserViewHolder;
import app.editor3.PhotoMomentViewHolder;
import app.editor3.PlaceholderViewHolder;
import app.evnemex.picker.PHPickerMomentsViewController;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.util.MathUtils;

import cn.evnemex.pv.vip.VipCard;
import cn.evnemex.pv.vip.VipScroll;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import photoeditor.colorpicker.ColorPickerCellHolder;

/** Constraint blocks for several views, selected by {@link #classId}. */
public final class PlanStyleAction implements Function1 {
    /**
     * Chooses the block in invoke; 0 to 28 each have their own case, and any other value, negative
     * ones included, falls to default.
     */
    public final int classId;

    public PlanStyleAction(int classId) {
        this.classId = classId;
    }

    /**
     * The argument is cast before the null check, so a wrong type fails with ClassCastException
     * while null passes the cast and fails in checkNotNullParameter; the name given there ("maker"
     * or "make") only changes that exception's message.
     */
    @Override
    public final Object invoke(Object o) {
        int classId = this.classId;
        Unit unit = Unit.INSTANCE;
        ConstraintMaker maker = (ConstraintMaker) o;
        switch (classId) {
            // Price label placement used by ProductPlanView.updatePriceText: 54dp below the top,
            // 10dp in from each side, height set to -2; the same recipe as case 4.
            case 0:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.top.equalToSuperview().offset(MathUtils.dp(54));
                maker.left.equalToSuperview().offset(MathUtils.dp(10));
                maker.right.equalToSuperview().offset(-MathUtils.dp(10));
                maker.height.equalTo(-2);
                return unit;
            // Wrapper layout of a plan card: a 6dp gap above it, flush with the superview on the
            // other three sides.
            case 1:
                {
                    Intrinsics.checkNotNullParameter(maker, "make");
                    maker.top.equalToSuperview().offset(MathUtils.dp(6));
                    maker.left.equalToSuperview();
                    maker.right.equalToSuperview();
                    maker.bottom.equalToSuperview();
                    return unit;
                }
            // Inner layer of a plan card, inset 3dp on every side; right and bottom take the
            // negated offset so all four gaps match.
            case 2:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.left.equalToSuperview().offset(MathUtils.dp(3));
                maker.top.equalToSuperview().offset(MathUtils.dp(3));
                maker.bottom.equalToSuperview().offset(-MathUtils.dp(3));
                maker.right.equalToSuperview().offset(-MathUtils.dp(3));
                return unit;
            // Title label of a plan card: 16dp from the top and 10dp from the left, but only 5dp
            // from the right.
            case 3:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.top.equalToSuperview().offset(MathUtils.dp(16));
                maker.left.equalToSuperview().offset(MathUtils.dp(10));
                maker.right.equalToSuperview().offset(-MathUtils.dp(5));
                maker.height.equalTo(-2);
                return unit;
            // Same recipe as case 0; ProductPlanView applies this one in its constructor and case
            // 0 on every price refresh.
            case 4:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.top.equalToSuperview().offset(MathUtils.dp(54));
                maker.left.equalToSuperview().offset(MathUtils.dp(10));
                maker.right.equalToSuperview().offset(-MathUtils.dp(10));
                maker.height.equalTo(-2);
                return unit;
            // Back layer of a selected card: same size as the superview and centred on it, so it
            // fills it with no inset.
            case 5:
                {
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.size.equalToSuperviewSize();
                    maker.center.pinToSuperview();
                    return unit;
                }
            // Back layer of an unselected card, inset 2dp; with the inner layer inset 3dp in the
            // same wrapper, 1dp of the back layer shows around it, against 3dp under case 5.
            case 6:
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.left.equalToSuperview().offset(MathUtils.dp(2));
                maker.top.equalToSuperview().offset(MathUtils.dp(2));
                maker.bottom.equalToSuperview().offset(-MathUtils.dp(2));
                maker.right.equalToSuperview().offset(-MathUtils.dp(2));
                return unit;
            case 7:
                {
                    // static read keeps the owning class initialised
                    int typeTag = VipCard.typeTag;
                    // Only the left and top are pinned, at 12dp and 9dp, so width and height come
                    // from elsewhere; case 14 is the same recipe.
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.left.equalToSuperview().offset(MathUtils.dp(12));
                    maker.top.equalToSuperview().offset(MathUtils.dp(9));
                    return unit;
                }
            // Cases 8 to 14 repeat case 7's static read; this one places the view 12dp from the
            // left and 46dp from the top.
            case 8:
                {
                    int typeTag = VipCard.typeTag;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.left.equalToSuperview().offset(MathUtils.dp(12));
                    maker.top.equalToSuperview().offset(MathUtils.dp(46));
                    return unit;
                }
            case 9:
                {
                    int typeTag = VipCard.typeTag;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // Pinning both left and right at 12dp ties the width to the superview: in a
                    // 300dp-wide superview the view is 276dp wide, 68dp down from the top.
                    maker.left.equalToSuperview().offset(MathUtils.dp(12));
                    maker.top.equalToSuperview().offset(MathUtils.dp(68));
                    maker.right.equalToSuperview().offset(-MathUtils.dp(12));
                    return unit;
                }
            case 10:
                {
                    int typeTag = VipCard.typeTag;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // A 75dp square sitting in the bottom-right corner with no gap.
                    maker.right.equalToSuperview();
                    maker.bottom.equalToSuperview();
                    maker.size.equalTo(MathUtils.dp(75));
                    return unit;
                }
            case 11:
                {
                    int typeTag = VipCard.typeTag;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // A 6dp-high strip, 12dp in from both sides and 15dp above the bottom edge.
                    maker.left.equalToSuperview().offset(MathUtils.dp(12));
                    maker.bottom.equalToSuperview().offset(-MathUtils.dp(15));
                    maker.height.equalTo(MathUtils.dp(6));
                    maker.right.equalToSuperview().offset(-MathUtils.dp(12));
                    return unit;
                }
            case 12:
                {
                    int typeTag = VipCard.typeTag;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // Centred horizontally only; the vertical position comes from the bottom edge,
                    // 16dp above it, with size -2.
                    maker.centerX.alignToSuperview();
                    maker.bottom.equalToSuperview().offset(-MathUtils.dp(16));
                    maker.size.equalTo(-2);
                    return unit;
                }
            // Block 13: the button's title, 48dp in from each side and 8dp from top and bottom (the
            // button wraps it). The size is set to -2 before the edges are.
            case 13:
                {
                    int typeTag = VipCard.typeTag;
                    Intrinsics.checkNotNullParameter(maker, "make");
                    maker.size.equalTo(-2);
                    maker.left.equalToSuperview().offset(MathUtils.dp(48));
                    maker.right.equalToSuperview().offset(-MathUtils.dp(48));
                    maker.top.equalToSuperview().offset(MathUtils.dp(8));
                    maker.bottom.equalToSuperview().offset(-MathUtils.dp(8));
                    return unit;
                }
            case 14:
                {
                    int typeTag = VipCard.typeTag;
                    // Same placement as case 7.
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.left.equalToSuperview().offset(MathUtils.dp(12));
                    maker.top.equalToSuperview().offset(MathUtils.dp(9));
                    return unit;
                }
            case 15:
                {
                    // Reads VipScroll's static field instead of VipCard's, then centres and fills
                    // the superview like the default branch.
                    int typeTag = VipScroll.typeTag;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.center.pinToSuperview();
                    maker.size.equalToSuperviewSize();
                    return unit;
                }
            case 16:
                {
                    // Same result as case 15 and the default, without any static read.
                    Intrinsics.checkNotNullParameter(maker, "make");
                    maker.center.pinToSuperview();
                    maker.size.equalToSuperviewSize();
                    return unit;
                }
            case 17:
                {
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // Plain 60 as a square size and plain 20 as the left offset, not converted by
                    // MathUtils.dp like most other cases; vertically centred.
                    ViewConstraint width = maker.width;
                    float size = 60;
                    width.equalTo(size);
                    maker.height.equalTo(size);
                    maker.centerY.alignToSuperview();
                    maker.left.equalToSuperview().offset(20);
                    return unit;
                }
            case 18:
                {
                    // A 40 by 40 square, 20 in from the right edge and vertically centred, with
                    // the same plain numbers as case 17.
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    ViewConstraint width = maker.width;
                    float size = 40;
                    width.equalTo(size);
                    maker.height.equalTo(size);
                    maker.right.equalToSuperview().offset(-20);
                    maker.centerY.alignToSuperview();
                    return unit;
                }
            case 19:
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Size -2 on both axes, centred in the superview.
                maker.size.equalTo(-2);
                maker.center.pinToSuperview();
                return unit;
            case 20:
                {
                    // Cases 20 to 22 read PHPickerMomentsViewController.sharedDispatcher first;
                    // this one makes a full-width bar along the top with height 44.
                    Object sharedDispatcher = PHPickerMomentsViewController.sharedDispatcher;
                    Intrinsics.checkNotNullParameter(maker, "make");
                    maker.top.equalToSuperview();
                    maker.left.equalToSuperview();
                    maker.right.equalToSuperview();
                    maker.height.equalTo(44);
                    return unit;
                }
            case 21:
                {
                    Object sharedDispatcher = PHPickerMomentsViewController.sharedDispatcher;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // All four edges pinned flush to the superview.
                    maker.edges.pinToSuperview();
                    return unit;
                }
            case 22:
                {
                    Object sharedDispatcher = PHPickerMomentsViewController.sharedDispatcher;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // Only the centre is pinned; this block sets no size.
                    maker.center.pinToSuperview();
                    return unit;
                }
            case 23:
                {
                    // Cases 23 and 24 each read their holder class's static field, then size and
                    // centre the view like case 5.
                    int typeTag = PhotoMomentViewHolder.typeTag;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.size.equalToSuperviewSize();
                    maker.center.pinToSuperview();
                    return unit;
                }
            case 24:
                {
                    int typeTag = MosaicEraserViewHolder.typeTag;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.size.equalToSuperviewSize();
                    maker.center.pinToSuperview();
                    return unit;
                }
            case 25:
                {
                    int typeTag = PlaceholderViewHolder.typeTag;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // A 1 by 30 strip centred in the superview.
                    maker.width.equalTo(1);
                    maker.height.equalTo(30);
                    maker.center.pinToSuperview();
                    return unit;
                }
            case 26:
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Only the width, 150, is set; position and height are left untouched.
                maker.width.equalTo(150);
                return unit;
            case 27:
                {
                    // Reads ColorPickerCellHolder's static field and fills the superview; case 28
                    // reads the same field.
                    int typeTag = ColorPickerCellHolder.typeTag;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.center.pinToSuperview();
                    maker.size.equalToSuperviewSize();
                    return unit;
                }
            case 28:
                {
                    int typeTag = ColorPickerCellHolder.typeTag;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // 60% of the superview's size, centred: a 50 by 40 superview gives a 30 by 24
                    // view.
                    maker.size.equalToSuperviewSize().multipliedBy(0.6f);
                    maker.center.pinToSuperview();
                    return unit;
                }
            default:
                {
                    // Fallback for any selector outside 0 to 28: centres and fills, the same
                    // result as cases 15, 16 and 27.
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.center.pinToSuperview();
                    maker.size.equalToSuperviewSize();
                    return unit;
                }
        }
    }
}
