package app.crop.touch;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import com.bumptech.glide.d_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Constraint block for the crop view; variant 0 sets vertical placement and any other variant sets
 * horizontal placement, both using the editor margins and delta.
 */
public final class RotationAction implements Function1 {

	public final int variant;
	public final CropView2 editor;
	public final float delta;

	public RotationAction(CropView2 cropView2, float f, int i) {
        this.variant = i;
        this.editor = cropView2;
        this.delta = f;
    }

	@Override
	public final Object invoke(Object obj) {
        int i = this.variant;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (i) {
            case 0:
                 Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                 constraintMaker.top.toParent().offset(this.editor.marginV);
                 // The center-x offset is the negated vertical margin, mirroring the top offset.
                 constraintMaker.centerX.toParent().offset(-this.editor.marginV);
                 // The bottom follows the crop view's vertical anchor and is shifted by delta.
                 constraintMaker.bottom.alignTo((ViewConstraint) d_2.x(this.editor.cropView).verticalAnchor).offset(this.delta);
                 constraintMaker.barrier.fillParent();
                 return Unit.INSTANCE;
            default:
                 Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                 constraintMaker.start.toParent().offset(this.editor.marginH);
                 constraintMaker.end.toParent().offset(-this.editor.marginH);
                 // Spacing aligns to the crop view's horizontal anchor, inset by delta rather than
                 // offset by it.
                 constraintMaker.spacing.alignTo((ViewConstraint) d_2.x(this.editor.cropView).horizontalAnchor).inset(this.delta);
                 constraintMaker.height.fillParent();
                 return Unit.INSTANCE;
        }
    }
}
