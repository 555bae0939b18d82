/*
 * Builds the layout constraints for one piece of the crop view's overlay, choosing the piece from
 * a fixed integer id. The caller passes a ConstraintMaker to invoke, and the matching branch sets
 * that maker's width, height, center or side constraints. Those constraints are taken from the
 * CropView2 held in state: its cropView, its four knob views and its knobWidth and knobHeight.
 * Every branch throws if the argument is null or is not a ConstraintMaker, and every branch
 * returns Unit.INSTANCE.
 */
package app.crop.touch;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import com.bumptech.glide.d_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Layout blocks for the crop view's knobs, edges and surrounding areas; blockId selects the block.
public final class ConstraintBlock implements Function1 {
    /**
     * Chooses the switch branch in invoke; 0 to 12 each have their own case, and any other value,
     * 13 or negative included, falls to the default branch.
     */
    public final int blockId;
    /**
     * The crop view is read each time invoke runs, so knob sizes or knob views changed before a
     * call are picked up by that call.
     */
    public final CropView2 state;

    /**
     * The view comes first in the arguments but is stored second; a new ConstraintBlock(v, 4)
     * builds the left-side strip between the two left knobs.
     */
    public ConstraintBlock(CropView2 cropView2, int i) {
        this.blockId = i;
        this.state = cropView2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Every branch casts obj to ConstraintMaker before the null check, so a wrong type fails
        // with ClassCastException and a null fails in checkNotNullParameter under the name
        // "maker".
        switch (this.blockId) {
            // Corner knob: sized by knobWidth by knobHeight and centered on the cropView's start
            // and bottom edges, so it sits half inside and half outside that corner.
            case 0: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                ViewConstraint constraint = maker.width;
                CropView2 view = this.state;
                constraint.setMargin(view.knobWidth);
                maker.height.setMargin(view.knobHeight);
                maker.centerX.centerOn((ViewConstraint) d_2.x(view.cropView).start);
                maker.centerY.centerOn((ViewConstraint) d_2.x(view.cropView).bottom);
                return Unit.INSTANCE;
            }
            // Same knob sizing as case 0, but centered on the cropView's end and bottom edges.
            case 1: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                ViewConstraint constraint = maker.width;
                CropView2 view = this.state;
                constraint.setMargin(view.knobWidth);
                maker.height.setMargin(view.knobHeight);
                maker.centerX.centerOn((ViewConstraint) d_2.x(view.cropView).end);
                maker.centerY.centerOn((ViewConstraint) d_2.x(view.cropView).bottom);
                return Unit.INSTANCE;
            }
            // Horizontal strip between the top knobs: it runs from knobTopLeft's end to
            // knobTopRight's start and takes its top and height from knobTopLeft.
            case 2: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                ViewConstraint constraint = maker.start;
                CropView2 view = this.state;
                constraint.connectSides((ViewConstraint) d_2.x(view.knobTopLeft).end);
                maker.end.connectSides((ViewConstraint) d_2.x(view.knobTopRight).start);
                maker.top.connectSideTo(view.knobTopLeft);
                maker.height.connectTo(view.knobTopLeft);
                return Unit.INSTANCE;
            }
            // Bottom counterpart of case 2, spanning knobBottomLeft to knobBottomRight and taking
            // its top and height from knobBottomLeft.
            case 3: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                ViewConstraint constraint = maker.start;
                CropView2 view = this.state;
                constraint.connectSides((ViewConstraint) d_2.x(view.knobBottomLeft).end);
                maker.end.connectSides((ViewConstraint) d_2.x(view.knobBottomRight).start);
                maker.top.connectSideTo(view.knobBottomLeft);
                maker.height.connectTo(view.knobBottomLeft);
                return Unit.INSTANCE;
            }
            // Vertical strip on the start side: it runs from knobTopLeft's bottom to
            // knobBottomLeft's top, with its start and width matched to knobTopLeft.
            case 4: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                ViewConstraint constraint = maker.top;
                CropView2 view = this.state;
                constraint.connectSides((ViewConstraint) d_2.x(view.knobTopLeft).bottom);
                maker.bottom.connectSides((ViewConstraint) d_2.x(view.knobBottomLeft).top);
                maker.start.connectSideTo(view.knobTopLeft);
                maker.width.connectTo(view.knobTopLeft);
                return Unit.INSTANCE;
            }
            // End-side counterpart of case 4, bounded by knobTopRight and knobBottomRight and
            // aligned to knobTopRight's end and width.
            case 5: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                ViewConstraint constraint = maker.top;
                CropView2 view = this.state;
                constraint.connectSides((ViewConstraint) d_2.x(view.knobTopRight).bottom);
                maker.bottom.connectSides((ViewConstraint) d_2.x(view.knobBottomRight).top);
                maker.end.connectSideTo(view.knobTopRight);
                maker.width.connectTo(view.knobTopRight);
                return Unit.INSTANCE;
            }
            // All four sides are tied to the CropView2 itself rather than to cropView, so this
            // block covers the whole crop view.
            case 6: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                ViewConstraint constraint = maker.top;
                CropView2 view = this.state;
                constraint.connectSideTo(view);
                maker.bottom.connectSideTo(view);
                maker.start.connectSideTo(view);
                maker.end.connectSideTo(view);
                return Unit.INSTANCE;
            }
            // Builds the same four side constraints as case 6.
            case 7: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                ViewConstraint constraint = maker.top;
                CropView2 view = this.state;
                constraint.connectSideTo(view);
                maker.bottom.connectSideTo(view);
                maker.start.connectSideTo(view);
                maker.end.connectSideTo(view);
                return Unit.INSTANCE;
            }
            // Area above the crop box: it spans the parent's width, runs from the parent's top,
            // and ends where cropView's top begins.
            case 8: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.top.connectToParent();
                maker.width.connectSideToParent();
                maker.centerX.centerInParent();
                maker.bottom.connectSides((ViewConstraint) d_2.x(this.state.cropView).top);
                return Unit.INSTANCE;
            }
            // Mirror of case 8 below the crop box, from cropView's bottom to the parent's bottom.
            case 9: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.top.connectSides((ViewConstraint) d_2.x(this.state.cropView).bottom);
                maker.width.connectSideToParent();
                maker.centerX.centerInParent();
                maker.bottom.connectToParent();
                return Unit.INSTANCE;
            }
            // Area to the start side of the crop box: it matches cropView's height and vertical
            // center and reaches from the parent's start to cropView's start.
            case 10: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.start.connectToParent();
                ViewConstraint constraint = maker.height;
                CropView2 view = this.state;
                constraint.connectTo(view.cropView);
                maker.centerY.centerWith(view.cropView);
                maker.end.connectSides((ViewConstraint) d_2.x(view.cropView).start);
                return Unit.INSTANCE;
            }
            // End-side mirror of case 10, reaching from cropView's end to the parent's end.
            case 11: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.end.connectToParent();
                ViewConstraint constraint = maker.height;
                CropView2 view = this.state;
                constraint.connectTo(view.cropView);
                maker.centerY.centerWith(view.cropView);
                maker.start.connectSides((ViewConstraint) d_2.x(view.cropView).end);
                return Unit.INSTANCE;
            }
            // Knob sizing as in case 0, centered on cropView's start and top edges.
            case 12: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                ViewConstraint constraint = maker.width;
                CropView2 view = this.state;
                constraint.setMargin(view.knobWidth);
                maker.height.setMargin(view.knobHeight);
                maker.centerX.centerOn((ViewConstraint) d_2.x(view.cropView).start);
                maker.centerY.centerOn((ViewConstraint) d_2.x(view.cropView).top);
                return Unit.INSTANCE;
            }
            // Handles 13 and any id not listed above; it places a knob centered on cropView's end
            // and top edges.
            default: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker, "maker");
                ViewConstraint constraint = maker.width;
                CropView2 view = this.state;
                constraint.setMargin(view.knobWidth);
                maker.height.setMargin(view.knobHeight);
                maker.centerX.centerOn((ViewConstraint) d_2.x(view.cropView).end);
                maker.centerY.centerOn((ViewConstraint) d_2.x(view.cropView).top);
                return Unit.INSTANCE;
            }
        }
    }
}
