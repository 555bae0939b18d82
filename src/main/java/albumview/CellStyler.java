/*
 * Supplies the constraint rules for an AlbumViewHolder row, chosen by kind: 0 for the thumbnail, 1
 * for the frame over it, 2 for the title, and any other value for the lock icon. Each rule reads
 * the holder's views, so those fields must be assigned before invoke runs; the result is always
 * Unit.
 */
package albumview;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import com.bumptech.glide.d_2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class CellStyler implements Function1 {
	public final int kind;
	public final AlbumViewHolder holder;

	public CellStyler(AlbumViewHolder holder, int kind) {
		this.kind = kind;
		this.holder = holder;
	}

	@Override
	public final Object invoke(Object obj) {
		int i = this.kind;
		Unit unit = Unit.INSTANCE;
		AlbumViewHolder holder = this.holder;
		ConstraintMaker make = (ConstraintMaker) obj;
		Intrinsics.checkNotNullParameter(make, "make");
		// Every kind other than 0, 1 and 2 falls to default, so kind 3 and any larger or negative
		// value style the lock icon.
		switch (i) {
			case 0:
				make.start.connectSideToParent().offset(16);
				make.top.connectSideToParent().offset(10);
				make.bottom.connectSideToParent().offset(-10);
				// square thumbnail: width follows its own height
				make.width.connectEqual((ViewConstraint) d_2.x(holder.thumbnail).height);
				break;
			case 1:
				make.start.connectSideTo(holder.thumbnail);
				make.end.connectSideTo(holder.thumbnail);
				make.top.connectSideTo(holder.thumbnail);
				make.bottom.connectSideTo(holder.thumbnail);
				break;
			case 2:
				make.centerY.alignToParent();
				make.end.connectSides((ViewConstraint) d_2.x(holder.lockIcon).start);
				make.start.connectSides((ViewConstraint) d_2.x(holder.thumbnail).end).offset(16);
				make.height.setMargin(-2);
				break;
			default:
				make.centerY.alignToParent();
				make.height.connectToParent();
				// The lock icon has a fixed width of 50 and sits just before the badge. The title,
				// which ends at the lock icon's start, takes the space between the thumbnail and
				// the lock icon.
				make.width.setMargin(50);
				make.end.connectSides((ViewConstraint) d_2.x(holder.badge).start);
		}

		return unit;
	}
}
