/*
 * Constraint blocks for the views of an AssetCell, chosen by the id given at construction, each
 * taking a ConstraintMaker and returning Unit. They tie badges, labels and overlays to the cell's
 * thumbnail, video badge, dim and selection overlays, sync animation, size label, leading view or
 * parent, with fixed offsets and ratios. Several ids produce the same result: 1, 2 and 3 make the
 * same 20 by 20 corner box, and 6 matches the default, which centers a view at the cell's base
 * size. Blocks that read another view's edge or anchor need that view to exist in the cell when
 * the block runs.
 */
package app.grid;

import kotlin.Unit;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class StyleLambda implements Function1 {
    /**
     * Chooses the branch in invoke; any value outside 0 to 13 uses the default branch.
     */
    public final int id;
    public final AssetCell cell;

    public StyleLambda(AssetCell assetCell, int id) {
        this.id = id;
        this.cell = assetCell;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        AssetCell assetCell = this.cell;
        // The cast runs before the switch, so a wrong argument type fails here with
        // ClassCastException, while null passes the cast and is then rejected by each case's
        // checkNotNullParameter.
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (this.id) {
            case 0: {
                int modeNone = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Halving the inset gives a multiplier of 6 / 2 = 3.0 for left and top with height
                // 6; case 8 repeats this with 10, giving 5.0 and height 10.
                float divisor = 2;
                constraintMaker.left.connectSideTo(assetCell.thumbnail).multipliedBy(6.0f / divisor);
                constraintMaker.top.connectSideTo(assetCell.thumbnail).multipliedBy(6.0f / divisor);
                constraintMaker.height.setMargin(6.0f);
                constraintMaker.width.connectToParent();
                return unit;
            }
            case 1: {
                // A 20 by 20 box sitting on the thumbnail's bottom, its left 2 from the
                // thumbnail's left; cases 2 and 3 repeat it exactly.
                constraintMaker = (ConstraintMaker) obj;
                int modeNone = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.setMargin(20.0f);
                constraintMaker.height.setMargin(20.0f);
                constraintMaker.left.connectSideTo(assetCell.thumbnail).offset(2);
                constraintMaker.bottom.connectSideTo(assetCell.thumbnail);
                return unit;
            }
            case 2: {
                constraintMaker = (ConstraintMaker) obj;
                int modeNone = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.setMargin(20.0f);
                constraintMaker.height.setMargin(20.0f);
                constraintMaker.left.connectSideTo(assetCell.thumbnail).offset(2);
                constraintMaker.bottom.connectSideTo(assetCell.thumbnail);
                return unit;
            }
            case 3: {
                int modeNone = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.width.setMargin(20.0f);
                constraintMaker.height.setMargin(20.0f);
                constraintMaker.left.connectSideTo(assetCell.thumbnail).offset(2);
                constraintMaker.bottom.connectSideTo(assetCell.thumbnail);
                return unit;
            }
            case 4: {
                int modeNone = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Spans from the video badge's right edge to 2 before the parent's right, 15 tall,
                // its bottom 2 above the parent's bottom.
                constraintMaker.left.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(assetCell.videoBadge).rightEdge);
                constraintMaker.right.connectSideToParent().offset(-2);
                constraintMaker.height.setMargin(15);
                constraintMaker.bottom.connectSideToParent().offset(-2);
                return unit;
            }
            case 5: {
                int modeNone = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(assetCell.dimOverlay).bottomEdge);
                // Height is a fixed share of the parent's; a 100-tall parent gives about 32.4,
                // placed under the dim overlay and centered horizontally.
                constraintMaker.height.connectToParent().multipliedBy((float) 0.32432432432432434);
                constraintMaker.width.connectEqual((ViewConstraint) com.bumptech.glide.d_2.x(assetCell.audioIcon).widthAnchor);
                constraintMaker.centerX.alignCenterXToParent();
                return unit;
            }
            case 6: {
                int modeNone = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.center.alignCenterToParent();
                // Reads baseWidth and baseHeight when the block runs, so later changes to them
                // need the constraints rebuilt.
                constraintMaker.width.setMargin(assetCell.baseWidth);
                constraintMaker.height.setMargin(assetCell.baseHeight);
                return unit;
            }
            case 7: {
                int modeNone = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Matches all four sides of the sync animation, so the view overlays it exactly.
                constraintMaker.left.connectSideTo(assetCell.syncAnimation);
                constraintMaker.right.connectSideTo(assetCell.syncAnimation);
                constraintMaker.top.connectSideTo(assetCell.syncAnimation);
                constraintMaker.bottom.connectSideTo(assetCell.syncAnimation);
                return unit;
            }
            case 8: {
                int modeNone = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                float divisor = 2;
                constraintMaker.left.connectSideTo(assetCell.thumbnail).multipliedBy(10.0f / divisor);
                constraintMaker.top.connectSideTo(assetCell.thumbnail).multipliedBy(10.0f / divisor);
                constraintMaker.height.setMargin(10.0f);
                constraintMaker.width.connectToParent();
                return unit;
            }
            case 9: {
                int modeNone = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Matches all four sides of the thumbnail.
                constraintMaker.left.connectSideTo(assetCell.thumbnail);
                constraintMaker.right.connectSideTo(assetCell.thumbnail);
                constraintMaker.top.connectSideTo(assetCell.thumbnail);
                constraintMaker.bottom.connectSideTo(assetCell.thumbnail);
                return unit;
            }
            case 10: {
                int modeNone = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Height is 0.5454… of the parent's, so a 100-tall parent gives about 54.5, with
                // the view centered in it.
                constraintMaker.height.connectToParent().multipliedBy((float) 0.5454545454545454);
                constraintMaker.width.connectEqual((ViewConstraint) com.bumptech.glide.d_2.x(assetCell.audioIcon).widthAnchor);
                constraintMaker.center.alignCenterToParent();
                return unit;
            }
            case 11: {
                int modeNone = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Insets top and bottom by 2.5, copies the thumbnail's width, and starts 12 to the
                // right of the leading view's left edge.
                constraintMaker.top.connectSideToParent().offsetBy(2.5d);
                constraintMaker.bottom.connectSideToParent().offsetBy(-2.5d);
                constraintMaker.width.connectEqual((ViewConstraint) com.bumptech.glide.d_2.x(assetCell.thumbnail).widthAnchor);
                constraintMaker.left.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(assetCell.leadingView).leftEdge).offset(12);
                return unit;
            }
            case 12: {
                int modeNone = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Fits between 10 past the thumbnail's right edge and 10 before the size label's
                // left edge, bottom-aligned with the selection overlay.
                constraintMaker.left.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(assetCell.thumbnail).rightEdge).offset(10);
                constraintMaker.bottom.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(assetCell.selectionOverlay).bottomEdge);
                constraintMaker.right.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(assetCell.sizeLabel).leftEdge).offset(-10);
                return unit;
            }
            case 13: {
                int modeNone = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.left.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(assetCell.thumbnail).rightEdge).offset(10);
                // Starts 10 past the thumbnail and just below the selection overlay's bottom;
                // centerY is given -2 through setMargin.
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(assetCell.selectionOverlay).bottomEdge);
                constraintMaker.centerY.setMargin(-2);
                return unit;
            }
            // Same constraints as case 6; also taken by id 14 and any other unmatched id.
            default: {
                int modeNone = AssetCell.MODE_NONE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.center.alignCenterToParent();
                constraintMaker.width.setMargin(assetCell.baseWidth);
                constraintMaker.height.setMargin(assetCell.baseHeight);
                return unit;
            }
        }
    }
}
