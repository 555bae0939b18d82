/*
 * A set of constraint rules chosen by kind. Each case takes a ConstraintMaker and ties sides,
 * centres or sizes only to the parent or to fixed values, never to a sibling view; case 2 accepts
 * any non-null object and does nothing with it. The result is always Unit. Several kinds match: 0,
 * 1 and 11 connect all four sides to the parent; 4 and 9 match each other, as do 16 and 17; 13,
 * 24, 26 and the default share width-to-parent plus centring; 12 and 23 only centre.
 * AlbumDetailFragment uses kind 0 for its cover and kind 1 for the cover's thumbnail.
 */
package albumview;

import app.ui.ConstraintMaker;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class MakerStyler implements Function1 {
	public final int kind;

	public MakerStyler(int kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object obj) {
		int i = this.kind;
		Unit unit = Unit.INSTANCE;
		ConstraintMaker make;
		// The cast to ConstraintMaker happens inside each case. An object of any other type is
		// therefore accepted only by kind 2, and every other kind throws ClassCastException.
		switch (i) {
			case 0:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "make");
				make.start.connectSideToParent();
				make.end.connectSideToParent();
				make.top.connectSideToParent();
				make.bottom.connectSideToParent();
				break;
			case 1:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "make");
				make.start.connectSideToParent();
				make.end.connectSideToParent();
				make.top.connectSideToParent();
				make.bottom.connectSideToParent();
				break;
			case 2:
				Intrinsics.checkNotNullParameter(obj, "it");
				break;
			case 3:
				make = (ConstraintMaker) obj;
				make.center.centerInParent();
				make.width.setMargin(MathUtils.dp(250));
				make.height.setMargin(MathUtils.dp(200));
				break;
			case 4:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "make");
				make.center.centerInParent();
				make.size.connectToParent();
				break;
			case 5:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "make");
				make.center.centerInParent();
				make.size.setMargin(26);
				break;
			case 6:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				// Kinds 6 and 8 set the same 50 by 50 size; only 8 also centres, while 6 leaves
				// position unset.
				make.width.setMargin(50.0F);
				make.height.setMargin(50.0F);
				break;
			case 7:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				// Kind 7 sets both sizes to zero and nothing else.
				make.width.setMargin(0.0F);
				make.height.setMargin(0.0F);
				break;
			case 8:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				make.width.setMargin(50.0F);
				make.height.setMargin(50.0F);
				make.center.centerInParent();
				break;
			case 9:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				make.size.connectToParent();
				make.center.centerInParent();
				break;
			case 10:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				make.width.setMargin(-2);
				make.start.connectSideToParent().inset(MathUtils.dpf(0.0F));
				make.end.connectSideToParent().inset(MathUtils.dpf(0.0F));
				make.height.setMargin(MathUtils.dpf(32.0F));
				make.center.centerInParent();
				break;
			case 11:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "make");
				make.start.connectSideToParent();
				make.end.connectSideToParent();
				make.top.connectSideToParent();
				make.bottom.connectSideToParent();
				break;
			case 12:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				make.center.centerInParent();
				break;
			case 13:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				make.width.connectToParent();
				make.center.centerInParent();
				break;
			case 14:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				make.width.connectToParent();
				make.centerX.alignToParent();
				make.bottom.connectSideToParent().offset(-MathUtils.dp(9));
				break;
			case 15:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "make");
				// Kind 15 is kind 16 or 17 plus top and bottom tied to the parent.
				make.height.setMargin(-2);
				make.start.connectSideToParent();
				make.end.connectSideToParent();
				make.top.connectSideToParent();
				make.bottom.connectSideToParent();
				break;
			case 16:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "make");
				make.height.setMargin(-2);
				make.start.connectSideToParent();
				make.end.connectSideToParent();
				break;
			case 17:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "make");
				make.height.setMargin(-2);
				make.start.connectSideToParent();
				make.end.connectSideToParent();
				break;
			// Kinds 18, 19 and 27 share top, width-to-parent and horizontal centring, and differ
			// only in fixed height: dp(145), dp(72) and dp(220).
			case 18:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				make.top.connectSideToParent();
				make.width.connectToParent();
				make.centerX.alignToParent();
				make.height.setMargin(MathUtils.dp(145));
				break;
			case 19:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				make.top.connectSideToParent();
				make.width.connectToParent();
				make.centerX.alignToParent();
				make.height.setMargin(MathUtils.dp(72));
				break;
			case 20:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				// Kind 20 sets a fixed 61 by 57 box at the parent's top end corner, dp(4) down
				// from the top.
				make.width.setMargin(MathUtils.dp(61));
				make.height.setMargin(MathUtils.dp(57));
				make.end.connectSideToParent();
				make.top.connectSideToParent().offset(MathUtils.dp(4));
				break;
			case 21:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				// Kinds 21 and 22 share the dp(26) start offset and differ only in top offset, 11
				// against 45. Placed together, their tops sit dp(34) apart.
				make.start.connectSideToParent().offset(MathUtils.dp(26));
				make.top.connectSideToParent().offset(MathUtils.dp(11));
				break;
			case 22:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				make.start.connectSideToParent().offset(MathUtils.dp(26));
				make.top.connectSideToParent().offset(MathUtils.dp(45));
				break;
			case 23:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				make.center.centerInParent();
				break;
			case 24:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				make.width.connectToParent();
				make.center.centerInParent();
				break;
			case 25:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				make.width.connectToParent();
				make.centerX.alignToParent();
				make.top.connectSideToParent().offset(MathUtils.dp(10));
				break;
			case 26:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				make.width.connectToParent();
				make.center.centerInParent();
				break;
			case 27:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				make.top.connectSideToParent();
				make.width.connectToParent();
				make.centerX.alignToParent();
				make.height.setMargin(MathUtils.dp(220));
				break;
			case 28:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				// Width comes only from the start and end ties, dp(30) in from each side; in dp
				// terms, a 360-wide parent leaves 300.
				make.start.connectSideToParent().offset(MathUtils.dp(30));
				make.end.connectSideToParent().offset(-MathUtils.dp(30));
				make.top.connectSideToParent().offset(MathUtils.dp(50));
				break;
			// Any kind not listed, including negative values and those above 28, lands here with
			// the same rule as 24 and 26.
			default:
				make = (ConstraintMaker) obj;
				Intrinsics.checkNotNullParameter(make, "maker");
				make.width.connectToParent();
				make.center.centerInParent();
		}

		return unit;
	}
}
