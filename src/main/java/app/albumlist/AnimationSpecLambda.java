/*
 * Holds thirty constraint-building blocks in one Function1 class, and the variant fixed at
 * construction picks which block invoke runs on the ConstraintMaker it is given. Each block
 * null-checks the maker, ties some of its anchors (size, center, edges, width, height) to the
 * parent or to fixed values, and returns Unit. Sizes are either converted with
 * MathUtils.dpToPxFloat or passed as raw numbers. Variants 0 to 28 each have their own block, and
 * every other value falls to the default block.
 */
package app.albumlist;

import app.onboarding.LandingWelcomeFragment;
import app.tasks.TaskListFragment;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui.cells.TagSortViewHolder;
import app.util.MathUtils;

public final class AnimationSpecLambda implements kotlin.jvm.functions.Function1 {
    /**
     * Final, so one instance builds the same layout on every call.
     */
    public final int variant;

    public AnimationSpecLambda(int i) {
        this.variant = i;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is cast to ConstraintMaker in every branch, so any other type throws
        // ClassCastException. A null passes the cast and then fails checkNotNullParameter, whose
        // message carries the label written in that branch.
        switch (this.variant) {
            case 0: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int defaultTransition = FragmentTransitionStyle.DEFAULT_TRANSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Size follows the parent and the center sits on the parent's center, so the view
                // covers the parent.
                constraintMaker.size.connectToParent();
                constraintMaker.center.centerInParent();
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                int defaultTransition = FragmentTransitionStyle.DEFAULT_TRANSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker2, "maker");
                // 72 dp is converted to pixels once and the same value goes to both width and
                // height. Left and top are then pinned to the parent's edges.
                float size = MathUtils.dpToPxFloat(72);
                constraintMaker2.width.setMargin(size);
                constraintMaker2.height.setMargin(size);
                constraintMaker2.left.connectSideToParent();
                constraintMaker2.top.connectSideToParent();
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                int defaultTransition = FragmentTransitionStyle.DEFAULT_TRANSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker3, "maker");
                // Width gets 20 dp in pixels. Top, right and bottom are pinned, which places it
                // against the parent's right edge over the full height.
                constraintMaker3.width.setMargin(MathUtils.dpToPxFloat(20));
                constraintMaker3.top.connectSideToParent();
                constraintMaker3.right.connectSideToParent();
                constraintMaker3.bottom.connectSideToParent();
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                ConstraintMaker constraintMaker4 = (ConstraintMaker) obj;
                int defaultTransition = FragmentTransitionStyle.DEFAULT_TRANSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker4, "maker");
                // All four edges are pinned to the parent.
                constraintMaker4.left.connectSideToParent();
                constraintMaker4.right.connectSideToParent();
                constraintMaker4.bottom.connectSideToParent();
                constraintMaker4.top.connectSideToParent();
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                ConstraintMaker constraintMaker5 = (ConstraintMaker) obj;
                int defaultTransition = FragmentTransitionStyle.DEFAULT_TRANSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker5, "maker");
                // Same shape as variant 2, with 44 dp instead of 20 dp.
                constraintMaker5.width.setMargin(MathUtils.dpToPxFloat(44));
                constraintMaker5.right.connectSideToParent();
                constraintMaker5.top.connectSideToParent();
                constraintMaker5.bottom.connectSideToParent();
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                ConstraintMaker constraintMaker6 = (ConstraintMaker) obj;
                int defaultTransition = FragmentTransitionStyle.DEFAULT_TRANSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker6, "maker");
                ViewConstraint viewConstraint12 = constraintMaker6.width;
                // Here 30 is passed as is, without dpToPxFloat, so unlike the 72 dp in variant 1
                // it does not scale with screen density.
                float size = 30;
                viewConstraint12.setMargin(size);
                constraintMaker6.height.setMargin(size);
                constraintMaker6.center.centerInParent();
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                ConstraintMaker constraintMaker7 = (ConstraintMaker) obj;
                int defaultTransition = FragmentTransitionStyle.DEFAULT_TRANSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker7, "maker");
                constraintMaker7.width.connectToParent();
                // Full parent width. The height is the parent's multiplied by the fixed factor, so
                // a 740 px tall parent gives about 200 px. The view is pinned to the bottom and
                // centered horizontally.
                constraintMaker7.height.connectToParent().multipliedBy((float) 0.2702702702702703);
                constraintMaker7.bottom.connectSideToParent();
                constraintMaker7.centerX.alignToParent();
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                ConstraintMaker constraintMaker8 = (ConstraintMaker) obj;
                int defaultTransition = FragmentTransitionStyle.DEFAULT_TRANSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker8, "make");
                constraintMaker8.left.connectSideToParent();
                constraintMaker8.top.connectSideToParent();
                constraintMaker8.right.connectSideToParent();
                constraintMaker8.bottom.connectSideToParent();
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                ConstraintMaker constraintMaker9 = (ConstraintMaker) obj;
                int defaultTransition = FragmentTransitionStyle.DEFAULT_TRANSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker9, "make");
                // Height is half the parent's, so an 800 px parent gives 400 px. Bottom, left and
                // right are pinned, which places it across the lower half.
                constraintMaker9.height.connectToParent().dividedBy(2.0d);
                constraintMaker9.bottom.connectSideToParent();
                constraintMaker9.left.connectSideToParent();
                constraintMaker9.right.connectSideToParent();
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                ConstraintMaker constraintMaker10 = (ConstraintMaker) obj;
                int defaultTransition = FragmentTransitionStyle.DEFAULT_TRANSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker10, "make");
                // Size follows the parent and the view is centered on it.
                constraintMaker10.size.connectToParent();
                constraintMaker10.center.centerInParent();
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                ConstraintMaker constraintMaker11 = (ConstraintMaker) obj;
                int defaultTransition = FragmentTransitionStyle.DEFAULT_TRANSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker11, "make");
                // The 0.85 factor applies to the whole size, so a 400 x 600 parent gives 340 x
                // 510, centered.
                constraintMaker11.size.connectToParent().multipliedBy((float) 0.85);
                constraintMaker11.center.centerInParent();
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                ConstraintMaker constraintMaker12 = (ConstraintMaker) obj;
                int defaultTransition = FragmentTransitionStyle.DEFAULT_TRANSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker12, "maker");
                // All four edges are pinned with no offset.
                constraintMaker12.left.connectSideToParent();
                constraintMaker12.right.connectSideToParent();
                constraintMaker12.top.connectSideToParent();
                constraintMaker12.bottom.connectSideToParent();
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                ConstraintMaker constraintMaker13 = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker13, "maker");
                // Positive offsets on left and top and negative ones on right and bottom move
                // every edge toward the middle by 8, passed without dp conversion. Variants 13 and
                // 14 make the same calls.
                constraintMaker13.left.connectSideToParent().offset(8);
                constraintMaker13.right.connectSideToParent().offset(-8);
                constraintMaker13.top.connectSideToParent().offset(8);
                constraintMaker13.bottom.connectSideToParent().offset(-8);
                return kotlin.Unit.INSTANCE;
            }
            case 13: {
                ConstraintMaker constraintMaker14 = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker14, "maker");
                constraintMaker14.left.connectSideToParent().offset(8);
                constraintMaker14.right.connectSideToParent().offset(-8);
                constraintMaker14.top.connectSideToParent().offset(8);
                constraintMaker14.bottom.connectSideToParent().offset(-8);
                return kotlin.Unit.INSTANCE;
            }
            case 14: {
                ConstraintMaker constraintMaker15 = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker15, "maker");
                constraintMaker15.left.connectSideToParent().offset(8);
                constraintMaker15.right.connectSideToParent().offset(-8);
                constraintMaker15.top.connectSideToParent().offset(8);
                constraintMaker15.bottom.connectSideToParent().offset(-8);
                return kotlin.Unit.INSTANCE;
            }
            case 15: {
                ConstraintMaker constraintMaker16 = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker16, "maker");
                // Width 18 and height 13 are passed raw, and the view is centered. Variant 16
                // makes the same calls.
                constraintMaker16.width.setMargin(18);
                constraintMaker16.height.setMargin(13);
                constraintMaker16.center.centerInParent();
                return kotlin.Unit.INSTANCE;
            }
            case 16: {
                ConstraintMaker constraintMaker17 = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker17, "maker");
                constraintMaker17.width.setMargin(18);
                constraintMaker17.height.setMargin(13);
                constraintMaker17.center.centerInParent();
                return kotlin.Unit.INSTANCE;
            }
            case 17: {
                ConstraintMaker constraintMaker18 = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker18, "maker");
                // Same pattern as variant 12, with an inset of 1 instead of 8.
                constraintMaker18.left.connectSideToParent().offset(1);
                constraintMaker18.right.connectSideToParent().offset(-1);
                constraintMaker18.top.connectSideToParent().offset(1);
                constraintMaker18.bottom.connectSideToParent().offset(-1);
                return kotlin.Unit.INSTANCE;
            }
            case 18: {
                ConstraintMaker constraintMaker19 = (ConstraintMaker) obj;
                int initialState = LandingWelcomeFragment.initialState;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker19, "maker");
                // Size follows the parent and the view is centered on it.
                constraintMaker19.size.connectToParent();
                constraintMaker19.center.centerInParent();
                return kotlin.Unit.INSTANCE;
            }
            case 19: {
                ConstraintMaker constraintMaker20 = (ConstraintMaker) obj;
                int initialState = LandingWelcomeFragment.initialState;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker20, "maker");
                // Top sits 100 below the parent's top and the view is centered horizontally. The
                // fixed value -2 is handed to size as it stands.
                constraintMaker20.top.connectSideToParent().offset(100);
                constraintMaker20.centerX.alignToParent();
                constraintMaker20.size.setMargin(-2);
                return kotlin.Unit.INSTANCE;
            }
            case 20: {
                ConstraintMaker constraintMaker21 = (ConstraintMaker) obj;
                int initialState = LandingWelcomeFragment.initialState;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker21, "maker");
                // Same as variant 19 but 140 below the top, so it lands 40 lower.
                constraintMaker21.top.connectSideToParent().offset(140);
                constraintMaker21.centerX.alignToParent();
                constraintMaker21.size.setMargin(-2);
                return kotlin.Unit.INSTANCE;
            }
            case 21: {
                ConstraintMaker constraintMaker22 = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker22, "make");
                // Centering is set before size here, the reverse of the order in variant 9.
                constraintMaker22.center.centerInParent();
                constraintMaker22.size.connectToParent();
                return kotlin.Unit.INSTANCE;
            }
            case 22: {
                ConstraintMaker constraintMaker23 = (ConstraintMaker) obj;
                int defaultStyle = TagSortViewHolder.DEFAULT_STYLE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker23, "make");
                // Size gets a raw 18 and the view is centered.
                constraintMaker23.size.setMargin(18);
                constraintMaker23.center.centerInParent();
                return kotlin.Unit.INSTANCE;
            }
            case 23: {
                ConstraintMaker constraintMaker24 = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker24, "maker");
                constraintMaker24.size.connectToParent();
                constraintMaker24.center.centerInParent();
                return kotlin.Unit.INSTANCE;
            }
            case 24: {
                ConstraintMaker constraintMaker25 = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker25, "maker");
                // Height follows the parent and width gets a raw 22. The left edge sits 8 in from
                // the parent's left, and the view is centered vertically.
                constraintMaker25.height.connectToParent();
                constraintMaker25.width.setMargin(22);
                constraintMaker25.left.connectSideToParent().offset(8);
                constraintMaker25.centerY.alignToParent();
                return kotlin.Unit.INSTANCE;
            }
            case 25: {
                ConstraintMaker constraintMaker26 = (ConstraintMaker) obj;
                int vTasks = TaskListFragment.vTasks;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker26, "maker");
                ViewConstraint widthConstraint = constraintMaker26.width;
                // 44 is used raw for both width and height. The view is centered vertically and
                // sits 20 in from the left edge.
                float size = 44;
                widthConstraint.setMargin(size);
                constraintMaker26.height.setMargin(size);
                constraintMaker26.centerY.alignToParent();
                constraintMaker26.left.connectSideToParent().offset(20);
                return kotlin.Unit.INSTANCE;
            }
            case 26: {
                ConstraintMaker constraintMaker27 = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker27, "maker");
                // Center and size are both tied to the parent. Variant 27 makes the same calls.
                constraintMaker27.center.centerInParent();
                constraintMaker27.size.connectToParent();
                return kotlin.Unit.INSTANCE;
            }
            case 27: {
                ConstraintMaker constraintMaker28 = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker28, "maker");
                constraintMaker28.center.centerInParent();
                constraintMaker28.size.connectToParent();
                return kotlin.Unit.INSTANCE;
            }
            case 28: {
                ConstraintMaker constraintMaker29 = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker29, "maker");
                // Top, left and right are pinned and the height is 60 dp in pixels, which makes a
                // full-width bar along the parent's top.
                constraintMaker29.top.connectSideToParent();
                constraintMaker29.left.connectSideToParent();
                constraintMaker29.right.connectSideToParent();
                constraintMaker29.height.setMargin(MathUtils.dpToPxFloat(60));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ConstraintMaker constraintMaker30 = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker30, "make");
                // Reached by any variant above 28 or below 0. The view is centered with a size of
                // 70 dp in pixels.
                constraintMaker30.center.centerInParent();
                constraintMaker30.size.setMargin(MathUtils.dpToPxFloat(70));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
