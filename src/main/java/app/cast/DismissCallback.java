/*
 * Holds many constraint recipes in one Function1, picked by an int that is fixed at construction.
 * invoke casts its argument to a ConstraintMaker and calls the maker's anchors in turn. Each call
 * adds one rule, such as centring, pinning an edge with an offset, or fixing a width or height,
 * and every case returns Unit. Kind 15 instead checks a ButtonConfig and does nothing else. Any
 * kind above 28 or below 0 takes the default recipe.
 */
package app.cast;

import alert2.ButtonConfig;

import app.ui.ConstraintMaker;
import app.util.MathUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Layout constraint blocks for the video player views, chosen by kind
public final class DismissCallback implements Function1<Object, Unit> {
    /**
     * Chosen once by the caller, so a given instance always applies the same recipe.
     */
    public final int kind;

    public DismissCallback(int i) {
        this.kind = i;
    }

    /**
     * The argument must match the kind: a ButtonConfig for kind 15 and a ConstraintMaker for every
     * other kind, or the cast throws ClassCastException. The not-null check rejects a null
     * argument, and the string passed to it only names the parameter in that error.
     */
    @Override
    public final Unit invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            // Centres horizontally and pins the top 30 sp below the parent's top. The value is
            // converted to pixels, so it follows the font scale; the other offsets in this class
            // are passed as raw numbers.
            case 0: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "make");
                maker.centerX.alignWithParent();
                maker.top.connectSideToParent().offset(MathUtils.spToPx(30));
                maker.size.setMargin(-2);
                return unit;
            }
            // Left and right offsets of 12 and -12 mirror each other. The result is a strip 44
            // high, inset equally from both sides and 20 below the top.
            case 1: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.left.connectSideToParent().offset(12);
                maker.right.connectSideToParent().offset(-12);
                maker.height.setMargin(44);
                maker.top.connectSideToParent().offset(20);
                return unit;
            }
            // Kinds 2, 3, 10, 14, 21, 22, 23 and 25 all size the view to its parent and centre it.
            // Only the call order differs between them, so they give the same rules but can still
            // be changed one at a time.
            case 2: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.size.connectToParent();
                maker.center.centerInParent();
                return unit;
            }
            case 3: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.size.connectToParent();
                maker.center.centerInParent();
                return unit;
            }
            // A column 44 wide, pinned to the parent's left edge and centred vertically. No height
            // rule is set here.
            case 4: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "make");
                maker.left.connectSideToParent();
                maker.centerY.alignWithParent();
                maker.width.setMargin(44);
                return unit;
            }
            // Kinds 5, 6 and 7 are identical: pinned left and centred vertically, with no size
            // rule.
            case 5: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "make");
                maker.left.connectSideToParent();
                maker.centerY.alignWithParent();
                return unit;
            }
            case 6: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "make");
                maker.left.connectSideToParent();
                maker.centerY.alignWithParent();
                return unit;
            }
            case 7: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "make");
                maker.left.connectSideToParent();
                maker.centerY.alignWithParent();
                return unit;
            }
            // Kinds 8 and 16 both fix only the width, at 258, and kind 9 fixes it at 148. None of
            // these three sets a position.
            case 8: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.setMargin(258);
                return unit;
            }
            case 9: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.setMargin(148);
                return unit;
            }
            case 10: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.center.centerInParent();
                maker.size.connectToParent();
                return unit;
            }
            // Spans the parent's width at a height of 44 along its bottom edge.
            case 11: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.connectToParent();
                maker.height.setMargin(44);
                maker.centerX.alignWithParent();
                maker.bottom.connectSideToParent();
                return unit;
            }
            // Sizes the view to the parent scaled by 0.3181818, with the factor set on size rather
            // than on one dimension, then centres it.
            case 12: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.size.connectToParent().multipliedBy(0.3181818f);
                maker.center.centerInParent();
                return unit;
            }
            // Both dimensions take -2. All four edges are pinned with paired offsets: 10 and -10
            // horizontally, 3 and -3 vertically.
            case 13: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.setMargin((float) -2);
                maker.height.setMargin((float) -2);
                maker.left.connectSideToParent().offset(10);
                maker.top.connectSideToParent().offset(3);
                maker.right.connectSideToParent().offset(-10);
                maker.bottom.connectSideToParent().offset(-3);
                return unit;
            }
            case 14: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.center.centerInParent();
                maker.size.connectToParent();
                return unit;
            }
            // Only rejects a null ButtonConfig. It does no layout and otherwise ignores the value.
            case 15:
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                return unit;
            case 16: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.setMargin(258);
                return unit;
            }
            // Half the parent's width, centred, with no height rule here. Against a parent 600
            // wide this gives 300.
            case 17: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.connectToParent().multipliedBy(0.5f);
                maker.center.centerInParent();
                return unit;
            }
            // A fixed box 150 by 32, centred in the parent.
            case 18: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.setMargin(150);
                maker.height.setMargin(32);
                maker.center.centerInParent();
                return unit;
            }
            // A full-height panel on the right edge: top, bottom and right are pinned. Its width
            // is 290 sp converted to pixels, so it grows with the font scale, unlike the fixed 270
            // of kind 20.
            case 19: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.setMargin(MathUtils.spToPx(290));
                maker.top.connectSideToParent();
                maker.bottom.connectSideToParent();
                maker.right.connectSideToParent();
                return unit;
            }
            // Width 270 and the parent's height, pinned right and centred vertically. Unlike kind
            // 19, it does not pin the top and bottom.
            case 20: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.setMargin(270);
                maker.height.connectToParent();
                maker.right.connectSideToParent();
                maker.centerY.alignWithParent();
                return unit;
            }
            case 21: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.center.centerInParent();
                maker.size.connectToParent();
                return unit;
            }
            case 22: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.size.connectToParent();
                maker.center.centerInParent();
                return unit;
            }
            case 23: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.size.connectToParent();
                maker.center.centerInParent();
                return unit;
            }
            // Centred, with the parent's width and a height of -2. The default case instead insets
            // the sides by 20 rather than using the full width.
            case 24: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.center.centerInParent();
                maker.width.connectToParent();
                maker.height.setMargin((float) -2);
                return unit;
            }
            case 25: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.center.centerInParent();
                maker.size.connectToParent();
                return unit;
            }
            // Kinds 26 and 27 are identical: a 44 by 44 square centred horizontally, with its
            // bottom offset by -4 from the parent's bottom.
            case 26: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.setMargin(44);
                maker.height.setMargin(44);
                maker.bottom.connectSideToParent().offset(-4);
                maker.centerX.alignWithParent();
                return unit;
            }
            case 27: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.setMargin(44);
                maker.height.setMargin(44);
                maker.bottom.connectSideToParent().offset(-4);
                maker.centerX.alignWithParent();
                return unit;
            }
            // The same 44 by 44 square as kinds 26 and 27, but flush with the bottom and offset 8
            // from the left instead of centred.
            case 28: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.width.setMargin(44);
                maker.height.setMargin(44);
                maker.bottom.connectSideToParent();
                maker.left.connectSideToParent().offset(8);
                return unit;
            }
            // Also taken by any kind outside 0 to 28, including negatives: centred, inset 20 on
            // the left and right, with a height of -2.
            default: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.center.centerInParent();
                maker.left.connectSideToParent().offset(20);
                maker.right.connectSideToParent().offset(-20);
                maker.height.setMargin((float) -2);
                return unit;
            }
        }
    }
}
