/*
 * Positions one keypad button inside a constraint block. The fragment builds it with top and
 * bottom margins and a kind, and layout code invokes it with a ConstraintMaker. Every branch sets
 * both margins first, then ties the maker's leadingSide to a reference edge and picks a horizontal
 * placement. The reference is either the asset view's safe area guide or the bottom of
 * keypadButton1 or keypadButton4, so those buttons must be available before a dependent kind runs.
 * Each call returns Unit.
 */
package app.passcode;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import cn.evnemex.pv.utilities.UIButton;

import com.bumptech.glide.MiscUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ButtonStateLambda implements Function1 {
    /**
     * Selects the branch in invoke: 0 to 5 give a column under a keypad button, and any other
     * value gets the safe-area layout.
     */
    public final int kind;
    /**
     * Both margins are fixed at construction and applied unchanged in every branch, so different
     * margins need a new instance.
     */
    public final float topMargin;
    public final float bottomMargin;
    public final PasswordFragment fragment;

    public ButtonStateLambda(final float topMargin, final float bottomMargin, final PasswordFragment fragment, final int kind) {
        this.kind = kind;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object o) {
        final int kind = this.kind;
        final Unit instance = Unit.INSTANCE;
        final PasswordFragment fragment = this.fragment;
        final float bottomMargin = this.bottomMargin;
        final float topMargin = this.topMargin;
        // The argument must be a ConstraintMaker; anything else fails this cast before any
        // constraint is set.
        final ConstraintMaker constraintMaker = (ConstraintMaker) o;
        // The column follows kind % 3: 0 pins the leading side, 1 centers, 2 pins the trailing
        // side. Kind 4 gives 4 % 3 = 1 and 4 / 3 = 1, so it is centered in the keypadButton4 row.
        switch (kind) {
            // Any kind outside 0 to 6 lands here and gets exactly what case 6 does.
            default: {
                constraintMaker.topMargin.setMargin(topMargin);
                constraintMaker.bottomMargin.setMargin(bottomMargin);
                constraintMaker.leadingSide.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getAssetView().getSafeAreaLayoutGuide()).top);
                constraintMaker.trailing.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getAssetView().getSafeAreaLayoutGuide()).trailing);
                return instance;
            }
            case 6: {
                constraintMaker.topMargin.setMargin(topMargin);
                constraintMaker.bottomMargin.setMargin(bottomMargin);
                constraintMaker.leadingSide.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getAssetView().getSafeAreaLayoutGuide()).top);
                constraintMaker.trailing.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getAssetView().getSafeAreaLayoutGuide()).trailing);
                return instance;
            }
            // Kinds 3 to 5 (keys 7-9) sit below keypadButton4, and kinds 0 to 2 (keys 4-6) below keypadButton1.
            // That button must exist before this maker runs.
            case 5: {
                constraintMaker.topMargin.setMargin(topMargin);
                constraintMaker.bottomMargin.setMargin(bottomMargin);
                // The value from keypadButton4 is cast to UIButton and its bottom becomes the
                // anchor; only the margins set above separate the two.
                constraintMaker.leadingSide.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((UIButton) fragment.keypadButton4.getValue()).bottom);
                // Pinning the trailing side to the parent gives the trailing column.
                constraintMaker.trailing.connectSideToParent();
                return instance;
            }
            case 4: {
                constraintMaker.topMargin.setMargin(topMargin);
                constraintMaker.bottomMargin.setMargin(bottomMargin);
                constraintMaker.leadingSide.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((UIButton) fragment.keypadButton4.getValue()).bottom);
                // Centering in the parent instead of pinning an edge gives the middle column.
                constraintMaker.centerSide.centerInParent();
                return instance;
            }
            case 3: {
                constraintMaker.topMargin.setMargin(topMargin);
                constraintMaker.bottomMargin.setMargin(bottomMargin);
                constraintMaker.leadingSide.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((UIButton) fragment.keypadButton4.getValue()).bottom);
                // Pinning the leading side gives the first column.
                constraintMaker.leading.connectSideToParent();
                return instance;
            }
            // Same column pattern as kinds 3 to 5, but hung from keypadButton1's bottom.
            case 2: {
                constraintMaker.topMargin.setMargin(topMargin);
                constraintMaker.bottomMargin.setMargin(bottomMargin);
                constraintMaker.leadingSide.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((UIButton) fragment.keypadButton1.getValue()).bottom);
                constraintMaker.trailing.connectSideToParent();
                return instance;
            }
            case 1: {
                constraintMaker.topMargin.setMargin(topMargin);
                constraintMaker.bottomMargin.setMargin(bottomMargin);
                constraintMaker.leadingSide.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((UIButton) fragment.keypadButton1.getValue()).bottom);
                constraintMaker.centerSide.centerInParent();
                return instance;
            }
            case 0: {
                constraintMaker.topMargin.setMargin(topMargin);
                constraintMaker.bottomMargin.setMargin(bottomMargin);
                constraintMaker.leadingSide.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((UIButton) fragment.keypadButton1.getValue()).bottom);
                constraintMaker.leading.connectSideToParent();
                return instance;
            }
        }
    }
}
