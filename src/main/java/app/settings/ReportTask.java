/*
 * Constraint block for the picker's floating button. It sets leading and trailing margins and pins
 * the top to the superview. It connects the bottom to an anchor of the layout's container view,
 * shifted by the negated bottomOffset. For example, AlbumPickerFragment passes 60dp in pixels, so
 * the offset is minus that amount.
 */
package app.settings;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ReportTask implements Function1 {
	public final int leadingMargin;
	public final int trailingMargin;
	public final ContentLayout layout;
	public final int bottomOffset;

	public ReportTask(int leadingMargin, int trailingMargin, ContentLayout layout, int bottomOffset) {
		this.leadingMargin = leadingMargin;
		this.trailingMargin = trailingMargin;
		this.layout = layout;
		this.bottomOffset = bottomOffset;
	}

	@Override
	public final Object invoke(Object value) {
		ConstraintMaker maker = (ConstraintMaker) value;
		int defaultValue = ContentLayout.DEFAULT_VALUE;
		// The constraint maker must be non-null; otherwise this check throws before any constraint
		// is set.
		Intrinsics.checkNotNullParameter(maker, "maker");
		maker.leading.setMargin(leadingMargin);
		maker.trailing.setMargin(trailingMargin);
		maker.top.equalToSuperview();
		// getContainerView is read each time the block runs, so the anchor follows whichever view
		// the layout returns then.
		maker.bottom.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(layout.getContainerView()).g).offset(-bottomOffset);
		return Unit.INSTANCE;
	}
}
