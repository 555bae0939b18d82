/*
 * Supplies one block of layout rules for a passcode screen. The index fixed at construction picks
 * which branch of invoke runs, and each branch sets the size and position of one element through
 * the ConstraintMaker it receives. Rules chain elements to one another, among them the card,
 * keypad, indicator row, unlock-code row and resend controls. Each branch reads the PasscodeView
 * fields when invoke runs, not when the object is built, and never writes back to the screen.
 * Indices outside the handled range fall through to a default rule anchored below the title.
 */
package app.brabetix;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import com.bumptech.glide.MiscUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Layout constraints of the passcode screen, chosen by index.

public final class LayoutStepAction implements Function1 {
    /**
     * Selects the switch branch in invoke. Branches 0 to 28 are handled, and any other value,
     * negative ones included, takes the default branch.
     */
    public final int index;
    /**
     * Screen whose views and sizes the rules read. Every branch dereferences it, so field changes
     * made before invoke runs are picked up.
     */
    public final PasscodeView screen;

    /**
     * Only stores the arguments and applies no constraint until invoke is called. A null screen is
     * accepted here and only fails once invoke reads it.
     */
    public LayoutStepAction(final PasscodeView screen, final int index) {
        this.index = index;
        this.screen = screen;
    }

    /**
     * Casts the argument to ConstraintMaker, so any other type throws ClassCastException. A null
     * argument passes the cast and is then rejected by the Kotlin parameter check, before any
     * constraint is touched.
     */
    @Override
    public Object invoke(final Object object) {
        switch (this.index) {
            // Keypad sized by the screen's getters, placed 25 below the unlock-code input and
            // centred on the card. Case 28 is the same rule, but anchored 35 below the password
            // indicator.
            case 0: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(this.screen.getKeypadViewWidth());
                maker.height.setMargin(this.screen.getKeypadViewHeight());
                maker.top.connectSides(MiscUtils.anchorsOf(this.screen.unlockCodeInputView).bottomAnchor).offset(25);
                maker.centerX.equalTo(this.screen.cardView);
                break;
            }

            // Takes the card's width and a fixed height of 20, is tied to the card with an offset
            // of 20, and is centred horizontally on it.
            case 1: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.connectTo(this.screen.cardView);
                maker.height.setMargin(20);
                maker.top.connectSideTo(this.screen.cardView).offset(20);
                maker.centerX.equalTo(this.screen.cardView);
                break;
            }

            // Width fits four 13-wide items separated by three 21 gaps, the spacing cases 3 to 5
            // use: 3 * 21 + 4 * 13 = 63 + 52 = 115. Its top sits directly under the subtitle.
            case 2: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(3 * 21.0f + 4 * 13.0f);
                maker.centerX.equalTo(this.screen.cardView);
                maker.height.setMargin(13.0f);
                maker.top.connectSides(MiscUtils.anchorsOf(this.screen.subtitleLabel).bottomAnchor);
                break;
            }

            // Cases 3 to 5 each place a 13 by 13 item 21 past the end of the previous indicator,
            // so the row is built from the leading edge and each item depends on the one before
            // it. All are centred vertically in the parent.
            case 3: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(13.0f);
                maker.height.setMargin(13.0f);
                maker.leading.connectSides(MiscUtils.anchorsOf(this.screen.indicator1).endAnchor).offsetBy(21.0f);
                maker.centerY.equalToParent();
                break;
            }

            case 4: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(13.0f);
                maker.height.setMargin(13.0f);
                maker.leading.connectSides(MiscUtils.anchorsOf(this.screen.indicator2).endAnchor).offsetBy(21.0f);
                maker.centerY.equalToParent();
                break;
            }

            case 5: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(13.0f);
                maker.height.setMargin(13.0f);
                maker.leading.connectSides(MiscUtils.anchorsOf(this.screen.indicator3).endAnchor).offsetBy(21.0f);
                maker.centerY.equalToParent();
                break;
            }

            // Cases 6 to 8 form the first row of square buttons with side digitButtonDiameter.
            // They are pinned to the parent's top and to its leading edge, centre and trailing
            // edge respectively.
            case 6: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(this.screen.digitButtonDiameter);
                maker.height.setMargin(this.screen.digitButtonDiameter);
                maker.top.alignToParent();
                maker.leading.alignToParent();
                break;
            }

            case 7: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(this.screen.digitButtonDiameter);
                maker.height.setMargin(this.screen.digitButtonDiameter);
                maker.top.alignToParent();
                maker.centerX.equalToParent();
                break;
            }

            case 8: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(this.screen.digitButtonDiameter);
                maker.height.setMargin(this.screen.digitButtonDiameter);
                maker.top.alignToParent();
                maker.trailing.alignToParent();
                break;
            }

            // Cases 9 to 14 each stack a button digitButtonVerticalInterval below the button above
            // it in the same column. Leading sits under button1 and button4, centre under button2
            // and button5, trailing under button3 and button6.
            case 9: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(this.screen.digitButtonDiameter);
                maker.height.setMargin(this.screen.digitButtonDiameter);
                maker.top.connectSides(MiscUtils.anchorsOf(this.screen.button1).bottomAnchor).offsetBy(this.screen.digitButtonVerticalInterval);
                maker.leading.alignToParent();
                break;
            }

            case 10: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(this.screen.digitButtonDiameter);
                maker.height.setMargin(this.screen.digitButtonDiameter);
                maker.top.connectSides(MiscUtils.anchorsOf(this.screen.button2).bottomAnchor).offsetBy(this.screen.digitButtonVerticalInterval);
                maker.centerX.equalToParent();
                break;
            }

            case 11: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(this.screen.digitButtonDiameter);
                maker.height.setMargin(this.screen.digitButtonDiameter);
                maker.top.connectSides(MiscUtils.anchorsOf(this.screen.button3).bottomAnchor).offsetBy(this.screen.digitButtonVerticalInterval);
                maker.trailing.alignToParent();
                break;
            }

            case 12: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(this.screen.digitButtonDiameter);
                maker.height.setMargin(this.screen.digitButtonDiameter);
                maker.top.connectSides(MiscUtils.anchorsOf(this.screen.button4).bottomAnchor).offsetBy(this.screen.digitButtonVerticalInterval);
                maker.leading.alignToParent();
                break;
            }

            case 13: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(this.screen.digitButtonDiameter);
                maker.height.setMargin(this.screen.digitButtonDiameter);
                maker.top.connectSides(MiscUtils.anchorsOf(this.screen.button5).bottomAnchor).offsetBy(this.screen.digitButtonVerticalInterval);
                maker.centerX.equalToParent();
                break;
            }

            case 14: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(this.screen.digitButtonDiameter);
                maker.height.setMargin(this.screen.digitButtonDiameter);
                maker.top.connectSides(MiscUtils.anchorsOf(this.screen.button6).bottomAnchor).offsetBy(this.screen.digitButtonVerticalInterval);
                maker.trailing.alignToParent();
                break;
            }

            // Only the centre column gets a further row, placed below button8.
            case 15: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(this.screen.digitButtonDiameter);
                maker.height.setMargin(this.screen.digitButtonDiameter);
                maker.top.connectSides(MiscUtils.anchorsOf(this.screen.button8).bottomAnchor).offsetBy(this.screen.digitButtonVerticalInterval);
                maker.centerX.equalToParent();
                break;
            }

            // Has no top or leading rule of its own. It takes its vertical centre from button0 and
            // its horizontal centre from button9, so both must already be positioned for this to
            // resolve.
            case 16: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(this.screen.digitButtonDiameter);
                maker.height.setMargin(this.screen.digitButtonDiameter);
                maker.centerY.equalTo(this.screen.button0);
                maker.centerX.equalTo(this.screen.button9);
                break;
            }

            // Width fits four 30-wide cells with three 24 gaps, matching cases 18 to 20: 4 * 30 +
            // 3 * 24 = 120 + 72 = 192. It sits 25 below the subtitle and is centred.
            case 17: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(192);
                maker.height.setMargin(30);
                maker.top.connectSides(MiscUtils.anchorsOf(this.screen.subtitleLabel).bottomAnchor).offset(25);
                maker.centerX.equalToParent();
                break;
            }

            // Cases 18 to 20 chain 30-wide cells, each 24 past the end of unlockCodeSubview1, 2
            // and 3 in turn. Each takes the parent's full height and is centred vertically.
            case 18: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(30);
                maker.height.connectToParent();
                maker.leading.connectSides(MiscUtils.anchorsOf(this.screen.unlockCodeSubview1).endAnchor).offset(24);
                maker.centerY.equalToParent();
                break;
            }

            case 19: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(30);
                maker.height.connectToParent();
                maker.leading.connectSides(MiscUtils.anchorsOf(this.screen.unlockCodeSubview2).endAnchor).offset(24);
                maker.centerY.equalToParent();
                break;
            }

            case 20: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(30);
                maker.height.connectToParent();
                maker.leading.connectSides(MiscUtils.anchorsOf(this.screen.unlockCodeSubview3).endAnchor).offset(24);
                maker.centerY.equalToParent();
                break;
            }

            // A 44 by 44 element tied to the keypad with offset 32 and centred horizontally.
            case 21: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(44.0f);
                maker.height.setMargin(44.0f);
                maker.top.connectSideTo(this.screen.keypadView).offset(32);
                maker.centerX.equalToParent();
                break;
            }

            // A 50 by 50 element tied to the keypad with no offset.
            case 22: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(50.0f);
                maker.height.setMargin(50.0f);
                maker.top.connectSideTo(this.screen.keypadView);
                maker.centerX.equalToParent();
                break;
            }

            // Takes the parent's full width and a height of 50, directly under buttonImageResend.
            case 23: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.connectToParent();
                maker.height.setMargin(50);
                maker.top.connectSides(MiscUtils.anchorsOf(this.screen.buttonImageResend).bottomAnchor);
                maker.centerX.equalToParent();
                break;
            }

            // Width comes from leading and trailing insets rather than a fixed size, so it follows
            // the parent's width. Height is 40, directly under buttonResend.
            case 24: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.leading.alignToParent().offset(20);
                maker.trailing.alignToParent().offset(-20);
                maker.height.setMargin(40);
                maker.top.connectSides(MiscUtils.anchorsOf(this.screen.buttonResend).bottomAnchor);
                break;
            }

            // A 44 by 44 element tied to the card's top and trailing sides with no offset.
            case 25: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(44.0f);
                maker.height.setMargin(44.0f);
                maker.top.connectSideTo(this.screen.cardView);
                maker.trailing.connectSideTo(this.screen.cardView);
                break;
            }

            // Card with a fixed width of 270, centred in its parent through the chain helper.
            case 26: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                ViewConstraint heightConstraint = maker.height;
                maker.width.setMargin(270);
                // Height depends on the mode read at invoke time: 380 when passwordAction is
                // create, 420 for any other value. A null mode also gets 420, since the ==
                // comparison does not dereference it.
                if (this.screen.passwordAction == PasswordAction.create) {
                    heightConstraint.setMargin(380);
                } else {
                    heightConstraint.setMargin(420);
                }
                maker.chain.centerInParent();
                break;
            }

            // Same insets and 74 height as the default branch, but flush under the title, where
            // the default adds a 25 offset.
            case 27: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.leading.alignToParent().offset(20);
                maker.trailing.alignToParent().offset(-20);
                maker.height.setMargin(74);
                maker.top.connectSides(MiscUtils.anchorsOf(this.screen.titleLabel).bottomAnchor);
                break;
            }

            case 28: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.width.setMargin(this.screen.getKeypadViewWidth());
                maker.height.setMargin(this.screen.getKeypadViewHeight());
                maker.top.connectSides(MiscUtils.anchorsOf(this.screen.passwordIndicatorView).bottomAnchor).offset(35);
                maker.centerX.equalTo(this.screen.cardView);
                break;
            }

            // Reached for any index outside 0 to 28.
            default: {
                final ConstraintMaker maker = (ConstraintMaker)object;
                Intrinsics.checkNotNullParameter((Object)maker, "maker");
                maker.leading.alignToParent().offset(20);
                maker.trailing.alignToParent().offset(-20);
                maker.height.setMargin(74);
                maker.top.connectSides(MiscUtils.anchorsOf(this.screen.titleLabel).bottomAnchor).offset(25);
                break;
            }
        }

        // Function1 must return a value, so Unit stands for no result.
        return Unit.INSTANCE;
    }
}
