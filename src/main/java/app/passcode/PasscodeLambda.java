/*
 * Screen callbacks selected by kind. Kind 3 and any kind outside 0 to 2 handle the passcode-length
 * choice and ignore their argument. Kinds 0 to 2 are constraint blocks that cast the argument to
 * ConstraintMaker and anchor views to the parent, the navigation bar height or the asset view's
 * safe area guide.
 */
package app.passcode;

import app.ui2.ToolbarView;
import app.ui.ConstraintAnchorOffset;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import com.bumptech.glide.MiscUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.util.MathUtils;

public final class PasscodeLambda implements Function1 {
    public final int kind;
    public final PasswordFragment fragment;

    public PasscodeLambda(final PasswordFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object o) {
        final int kind = this.kind;
        final Unit instance = Unit.INSTANCE;
        final PasswordFragment fragment = this.fragment;
        switch (kind) {
            case 3: {
                // four-digit passcode chosen
                fragment.getPasscodeDots().setDotCountTotal(4);
                fragment.lastPassword = "";
                fragment.onPasscodeInput("");
                fragment.updateViews();
                return instance;
            }
            default: {
                // six-digit passcode chosen
                fragment.getPasscodeDots().setDotCountTotal(6);
                fragment.lastPassword = "";
                fragment.onPasscodeInput("");
                fragment.updateViews();
                return instance;
            }
            case 2: {
                final ConstraintMaker constraintMaker = (ConstraintMaker) o;
                final ConstraintAnchorOffset offset = constraintMaker.topSide.connectSideToParent();
                final ToolbarView navigationBar = fragment.navigationBar;
                // A missing navigation bar counts as 0. The offset is dpToPx(12) plus the bar's
                // height, so a 100-px bar gives dpToPx(12) + 100.
                final float barHeight = navigationBar != null ? navigationBar.getHeight() : 0.0F;
                offset.connectTo(MathUtils.dpToPx(12.0F) + barHeight);
                constraintMaker.leading.connectSideToParent();
                constraintMaker.topMargin.setMargin(-2);
                // Only the bottom margin is converted from dp; the -2 top margin is used as given.
                constraintMaker.bottomMargin.setMargin(MathUtils.dpIntToPx(44));
                return instance;
            }
            case 1: {
                final ConstraintMaker constraintMaker = (ConstraintMaker) o;
                final ViewConstraint topMargin = constraintMaker.topMargin;
                // Here 44 goes to setMargin unconverted, unlike the dpIntToPx(44) in kind 2.
                final float size = 44;
                topMargin.setMargin(size);
                constraintMaker.bottomMargin.setMargin(size);
                constraintMaker.leadingSide.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getAssetView().getSafeAreaLayoutGuide()).top);
                constraintMaker.trailingSide.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getAssetView().getSafeAreaLayoutGuide()).trailing);
                return instance;
            }
            case 0: {
                final ConstraintMaker constraintMaker = (ConstraintMaker) o;
                constraintMaker.topSide.connectToGuide(fragment.getAssetView().getSafeAreaLayoutGuide());
                constraintMaker.leading.connectSideToParent();
                return instance;
            }
        }
    }
}
