/*
 * Supplies the two constraint blocks a CropToolCell uses, picked by the variant given at
 * construction: variant 0 pins a view to all four parent edges at the cell's inset, and any other
 * variant gives a view a bottom margin and spacing of 36 and the same width as the cell's
 * imageView.
 */
package app.crop.touch;

import app.ui.ConstraintMaker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarAction implements Function1 {

	public final int variant;
	public final CropToolCell cell;

	public ToolbarAction(CropToolCell cropToolCell, int i) {
		this.variant = i;
		this.cell = cropToolCell;
	}
	@Override
	public final Object invoke(Object obj) {
		int i = this.variant;
		Unit unit = Unit.INSTANCE;
		CropToolCell cropToolCell = this.cell;
		ConstraintMaker constraintMaker = (ConstraintMaker) obj;
		switch (i) {

			case 0:
				float f = CropToolCell.ITEM_SIZE;
				Intrinsics.checkNotNullParameter(constraintMaker, "maker");
				constraintMaker.start.toParent().offset(cropToolCell.inset);
				constraintMaker.top.toParent().offset(cropToolCell.inset);
				constraintMaker.end.toParent().offset(cropToolCell.inset);
				constraintMaker.bottom.toParent().offset(cropToolCell.inset);
				return unit;

			default:
				float f2 = CropToolCell.ITEM_SIZE;
				Intrinsics.checkNotNullParameter(constraintMaker, "maker");
				constraintMaker.bottom.setMargin(36.0f);
				constraintMaker.spacing.setMargin(36.0f);
				// Reads cell.imageView, so the cell must have created its image view before this
				// block runs.
				constraintMaker.width.sameAs(cropToolCell.imageView);
				return unit;
		}
	}
}
