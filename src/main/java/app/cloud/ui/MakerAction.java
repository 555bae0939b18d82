/*
 * Handles one value according to kind, which is fixed at construction. Most kinds apply a set of
 * layout constraints to a ConstraintMaker. Kinds 1 and 2 accept a ButtonConfig or a Throwable and
 * do nothing with it. Every branch returns Unit, and an argument of the wrong type for its kind
 * throws ClassCastException. Several kinds are exact copies of others, so editing one does not
 * change its twin.
 */
package app.cloud.ui;

import alert2.ButtonConfig;

import app.ui.ConstraintMaker;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import app.util.MathUtils;

public final class MakerAction implements Function1 {
    /**
     * Picks the branch in invoke. Values 0 to 28 have their own case, and any other value,
     * negative ones included, goes to default.
     */
    public final int kind;

    public MakerAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            // Pins the view to the top with a 16dp inset on each side. End offsets are negated so
            // the edge sits inside the superview, as with every end and bottom offset in this
            // class. Height is the superview's plus 2.
            case 0: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "maker");
                make.top.equalToSuperview();
                make.start.equalToSuperview().offset(MathUtils.dp(16));
                make.end.equalToSuperview().offset(-MathUtils.dp(16));
                make.height.matchSuperview().offset(2);
                return unit;
            }
            // Only the null check runs; the config itself is left unchanged.
            case 1: {
                ButtonConfig buttonConfig = (ButtonConfig) obj;
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                return unit;
            }
            // The throwable is accepted and ignored, so an error passed to this kind has no
            // effect.
            case 2: {
                Throwable error = (Throwable) obj;
                return unit;
            }
            // Places the view 29dp in from the start and 20dp down from the top, with no size
            // constraint. The start inset matches case 17.
            case 3: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.start.equalToSuperview().offset(MathUtils.dp(29));
                make.top.equalToSuperview().offset(MathUtils.dp(20));
                return unit;
            }
            case 4: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "maker");
                make.centerY.centerInSuperview();
                // The editor's image view fills its zoom layout (the draw layer is fitted inside it).
                make.size.matchSuperview();
                return unit;
            }
            // Centres the view both ways. Cases 11 and 24 apply the same pair of constraints.
            case 5: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "maker");
                make.centerY.centerInSuperview();
                make.centerX.matchSuperview();
                return unit;
            }
            case 6: {
                // Same constraints as case 10 in the other order: a centerX constant of 14 with
                // vertical centring.
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "maker");
                make.centerX.equalToConstant(14);
                make.centerY.centerInSuperview();
                return unit;
            }
            case 7: {
                // Fixes the size at 18 by 13 and centres the view vertically, without placing it
                // horizontally.
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "maker");
                make.width.equalToConstant(18);
                make.height.equalToConstant(13);
                make.centerY.centerInSuperview();
                return unit;
            }
            case 8: {
                // Identical to case 9: it fills the parent and full width, then sets the height to
                // 0.6 of the superview, so a superview 500 high gives 300.
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "maker");
                make.fillParent.activate();
                make.width.matchSuperview();
                make.fillWidth.activate();
                make.height.matchSuperview().multipliedBy((float) 0.6);
                return unit;
            }
            case 9: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "maker");
                make.fillParent.activate();
                make.width.matchSuperview();
                make.fillWidth.activate();
                make.height.matchSuperview().multipliedBy((float) 0.6);
                return unit;
            }
            case 10: {
                // Same result as case 6.
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "maker");
                make.centerY.centerInSuperview();
                make.centerX.equalToConstant(14);
                return unit;
            }
            case 11: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "maker");
                make.centerX.matchSuperview();
                make.centerY.centerInSuperview();
                return unit;
            }
            case 12: {
                // Insets the end by 15dp, activates fillParent, and sets centerX to a constant of
                // dp(16).
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "maker");
                make.end.equalToSuperview().offset(-MathUtils.dp(15));
                make.fillParent.activate();
                make.centerX.equalToConstant(MathUtils.dp(16));
                return unit;
            }
            case 13: {
                // Insets 15dp from both sides, pins the top and bottom, and sets the width to the
                // constant -2, which this class uses nowhere else except case 17's centerX.
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.start.equalToSuperview().offset(MathUtils.dp(15));
                make.end.equalToSuperview().offset(-MathUtils.dp(15));
                make.top.equalToSuperview();
                make.bottom.equalToSuperview();
                make.width.equalToConstant(-2);
                return unit;
            }
            case 14: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.start.equalToSuperview().offset(MathUtils.dp(16));
                make.centerY.activate(); // the thumbnail centred down the row, 40 square (it covered the whole row)
                make.size.equalToConstant(MathUtils.dp(40));
                return unit;
            }
            case 15: {
                // A 60dp-wide strip on the trailing edge that spans the full height, with no end
                // inset.
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.end.equalToSuperview();
                make.width.equalToConstant(MathUtils.dp(60));
                make.top.equalToSuperview();
                make.bottom.equalToSuperview();
                return unit;
            }
            case 16: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.end.equalToSuperview().offset(-MathUtils.dp(13));
                make.size.equalToConstant(MathUtils.dp(24)); // the status image, 24 square, centred down (as 14)
                make.centerY.activate();
                return unit;
            }
            case 17: {
                // Raised dp(9) off the bottom and inset dp(29) from the start, with centerX set to
                // -2.
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.bottom.equalToSuperview().offset(-MathUtils.dp(9));
                make.start.equalToSuperview().offset(MathUtils.dp(29));
                make.centerX.equalToConstant(-2);
                return unit;
            }
            case 18: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.centerY.centerInSuperview();
                make.size.matchSuperview(); // the account row's layout fills its cell (as 27 does)
                return unit;
            }
            case 19: {
                // A 90 by 28dp item inset 16dp from the end and centred vertically. This is
                // identical to case 28.
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.end.equalToSuperview().offset(-MathUtils.dp(16));
                make.width.equalToConstant(MathUtils.dp(90));
                make.height.equalToConstant(MathUtils.dp(28));
                make.centerY.centerInSuperview();
                return unit;
            }
            case 20: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.centerY.centerInSuperview();
                make.size.equalToConstant(1); // the divider the account's two labels stack around: a point mid-row (a centre takes no constant)
                return unit;
            }
            case 21: {
                // Same constraints as case 20.
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.centerY.centerInSuperview();
                make.size.equalToConstant(1); // as 20: the file row's name and path stack around it
                return unit;
            }
            case 22: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.end.equalToSuperview();
                make.size.equalToConstant(MathUtils.dp(60)); // the row's end button, 60 square (it covered the row)
                make.centerY.centerInSuperview();
                return unit;
            }
            case 23: {
                // A 32dp square centred vertically, with no horizontal constraint.
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.centerY.centerInSuperview();
                make.size.equalToConstant(MathUtils.dp(32));
                return unit;
            }
            case 24: {
                // Same as cases 5 and 11.
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.centerY.centerInSuperview();
                make.centerX.matchSuperview();
                return unit;
            }
            case 25: {
                // Centres vertically and sets centerX to the constant dp(120). Case 26 differs
                // only in using dp(40).
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.centerX.equalToConstant(MathUtils.dp(120));
                make.centerY.centerInSuperview();
                return unit;
            }
            case 26: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.centerX.equalToConstant(MathUtils.dp(40));
                make.centerY.centerInSuperview();
                return unit;
            }
            case 27: {
                // Centres vertically and activates fillParent.
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.centerY.centerInSuperview();
                make.fillParent.activate();
                return unit;
            }
            case 28: {
                // Duplicate of case 19.
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.end.equalToSuperview().offset(-MathUtils.dp(16));
                make.width.equalToConstant(MathUtils.dp(90));
                make.height.equalToConstant(MathUtils.dp(28));
                make.centerY.centerInSuperview();
                return unit;
            }
            default: {
                // Reached by kind 29 and above and by negative kinds: inset 16dp from the end,
                // centerX set to dp(25), and centred vertically.
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.end.equalToSuperview().offset(-MathUtils.dp(16));
                make.centerX.equalToConstant(MathUtils.dp(25));
                make.centerY.centerInSuperview();
                return unit;
            }
        }
    }
}
