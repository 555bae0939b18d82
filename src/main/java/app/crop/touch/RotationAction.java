package app.crop.touch;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import com.bumptech.glide.d_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Constraint block for the crop frame at the ratio delta (width / height): variant 0 when the
 * container's height limits it, any other variant when its width does, both within the margins.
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
                 // Height-limited: the frame spans the height less the margins, its width is the
                 // ratio (delta) times its height, centred across.
                 constraintMaker.top.toParent().offset(this.editor.marginV);
                 constraintMaker.bottom.toParent().offset(-this.editor.marginV);
                 constraintMaker.width.alignTo((ViewConstraint) d_2.x(this.editor.cropView).height).multipliedBy(this.delta);
                 constraintMaker.centerX.fillParent();
                 return Unit.INSTANCE;
            default:
                 Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                 // Width-limited: the frame spans the width less the margins, its height is its
                 // width divided by the ratio, centred up and down.
                 constraintMaker.start.toParent().offset(this.editor.marginH);
                 constraintMaker.end.toParent().offset(-this.editor.marginH);
                 constraintMaker.height.alignTo((ViewConstraint) d_2.x(this.editor.cropView).width).dividedBy(this.delta);
                 constraintMaker.centerY.fillParent();
                 return Unit.INSTANCE;
        }
    }
}
