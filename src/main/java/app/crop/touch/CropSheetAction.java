/*
 * Supplies constraint blocks for the crop panel: invoke receives a ConstraintMaker and applies one
 * of two fixed layouts, picked by the variant given at construction. Variant 0 hangs the view from
 * anchorView's top, centres it horizontally on the value taken from hostView's cropToolsBar, sets
 * spacing 45 and insets its start and end from the anchor. Any other variant ties its bottom to
 * the anchor, centres on the value taken from hostView's bottomBar, sets spacing 60 and pins a
 * barrier to the anchor.
 */
package app.crop.touch;

import app.theme.ThemeDefaults;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import com.bumptech.glide.d_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CropSheetAction implements Function1 {

	public final int variant;
	public final CropView anchorView;
    public final CropView hostView;

	/**
	 * The first view becomes anchorView and the second hostView; both variants read both, so
	 * passing them in the other order changes what the view is attached to and what it is centred
	 * on.
	 */
	public CropSheetAction(CropView cropView, CropView sliderView, int i) {
        this.variant = i;
        this.anchorView = cropView;
        this.hostView = sliderView;
    }
	@Override
	public final Object invoke(Object obj) {
		int i = this.variant;
		ConstraintMaker constraintMaker = (ConstraintMaker) obj;
		switch (i) {

            case 0:
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                ViewConstraint viewConstraint1 = constraintMaker.top;
                CropView cropView = this.anchorView;
                viewConstraint1.connectSideTo(cropView);
                CropView sliderView = this.hostView;
                ViewConstraint viewConstraint2 = constraintMaker.centerX;
                viewConstraint2.connectSides((ViewConstraint) d_2.x(sliderView.cropToolsBar).view);
                constraintMaker.spacing.setMargin(45.0f);
                constraintMaker.start.connectSideTo(cropView).offset(ThemeDefaults.defaultPaddingTop);
                // The end offset is negated so the end edge sits inside the anchor's end, while
                // the start edge is pushed inward by a positive offset.
                constraintMaker.end.connectSideTo(cropView).offset(-ThemeDefaults.defaultPaddingStart);
                return Unit.INSTANCE;

            default:
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                CropView bottomView = this.anchorView;
                constraintMaker.bottom.connectTo(bottomView);
                ViewConstraint viewConstraint3 = constraintMaker.centerX;
                viewConstraint3.connectSides((ViewConstraint) d_2.x(this.hostView.bottomBar).view);
                constraintMaker.spacing.setMargin(60.0f);
                constraintMaker.barrier.pinTo(bottomView);
                return Unit.INSTANCE;
        }
    }
}
