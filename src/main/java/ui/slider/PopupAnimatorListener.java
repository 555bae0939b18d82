/*
 * Animator listener that attaches or detaches the owner's value popup in the window around an
 * animation, chosen by kind. Kind 0 removes valuePopupView from the owner's windowManager when the
 * animation ends and marks the owner as not attached. Any other kind adds the popup with the
 * owner's layout params when the animation starts and marks it attached. Cancel and repeat only
 * check their argument.
 */
package ui.slider;

import android.animation.Animator;
import android.view.ViewManager;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public final class PopupAnimatorListener implements Animator.AnimatorListener {

    public final int kind;
    public final RangeSliderView owner;

    public PopupAnimatorListener(final RangeSliderView owner, final int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        switch (this.kind) {
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                break;
        }
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                final WindowManager windowManager = this.owner.windowManager;
                Intrinsics.checkNotNull(windowManager);
                final ValuePopupView valuePopupView = this.owner.valuePopupView;
                if (valuePopupView == null) {
                    // An unset valuePopupView throws UninitializedPropertyAccessException before
                    // the window is touched; the throw null after it is not reached.
                    Intrinsics.throwUninitializedPropertyAccessException("valuePopupView");
                    throw null;
                }
                // Running on end keeps the popup visible for the whole animation.
                // removeViewImmediate then detaches it synchronously.
                windowManager.removeViewImmediate(valuePopupView);
                // Keeps the owner's attached flag in step with the window after removal.
                this.owner.setAttahced(false);
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(final Animator animator) {
        switch (this.kind) {
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                break;
        }
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                break;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                final ViewManager viewManager = this.owner.windowManager;
                Intrinsics.checkNotNull(viewManager);
                final ValuePopupView valuePopupView = this.owner.valuePopupView;
                if (valuePopupView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("valuePopupView");
                    throw null;
                }
                // Adding at start makes the popup present in the window for the whole animation.
                // checkNotNull on windowManager fails before this if the owner has none.
                viewManager.addView(valuePopupView, this.owner.getMLayoutParams());
                this.owner.setAttahced(true);
                break;
        }
    }
}
