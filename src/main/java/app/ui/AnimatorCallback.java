/*
 * Adapts one Animator.AnimatorListener to five different targets, chosen by the kind fixed at
 * construction, so a caller must pair each kind with the matching target type or a callback's cast
 * throws ClassCastException. Kind 0 brackets the animation with a fake drag on a ViewPager2, kind
 * 1 detaches an AlbumFragment's overlay when it ends, kinds 2 and 3 call finish on a
 * TransitionFinisher on cancel or end, and kind 4 and every other value hide a container through
 * ViewExtensions.setInvisible once it ends. Each callback first calls animator.getClass(), which
 * throws NullPointerException if the animator is null.
 */
package app.ui;

import android.animation.Animator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.albumlist.AlbumViewHolder2;
import app.editor2.AlbumFragment;
import app.grid.AssetCell;
import collection.CellHolder;
import app.ui3.ViewExtensions;

/**
 * Listener whose target type depends on kind: ViewPager2, AlbumFragment, CellHolder,
 * AlbumViewHolder2 or AssetCell.
 */
public final class AnimatorCallback implements Animator.AnimatorListener {
    /**
     * Selects the branch in every callback; values above 4 and negative values go to the default
     * branch, which expects an AssetCell as target.
     */
    public final int kind;
    public final Object target;

    public AnimatorCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0:
                animator.getClass();
                return;
            case 1:
                animator.getClass();
                return;
            // Kinds 2 and 3 finish here as well as in onAnimationEnd, and a canceled Animator also
            // reports its end, so finish is reached twice for one canceled run.
            case 2:
                animator.getClass();
                ((t3.TransitionFinisher) this.target).finish();
                return;
            case 3:
                animator.getClass();
                ((t3.TransitionFinisher) this.target).finish();
                return;
            case 4:
                animator.getClass();
                return;
            default:
                animator.getClass();
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            // Ending the fake drag here also covers cancellation, because Animator calls
            // onAnimationEnd after onAnimationCancel, so the drag begun in onAnimationStart is not
            // left open.
            case 0:
                animator.getClass();
                ((ViewPager2) this.target).endFakeDrag();
                return;
            case 1:
                animator.getClass();
                AlbumFragment albumFragment = (AlbumFragment) this.target;
                ConstraintLayout constraintLayout = albumFragment.overlayView;
                // The null check and the reset of the field make the removal happen once; a later
                // end callback finds the field null and does nothing.
                if (constraintLayout != null) {
                    constraintLayout.getClass();
                    ViewExtensions.removeFromParent(constraintLayout);
                    albumFragment.overlayView = null;
                    return;
                }
                return;
            case 2:
                animator.getClass();
                ((t3.TransitionFinisher) this.target).finish();
                return;
            case 3:
                animator.getClass();
                ((t3.TransitionFinisher) this.target).finish();
                return;
            case 4:
                animator.getClass();
                ViewExtensions.setInvisible(((AlbumViewHolder2) this.target).checkContainer, true);
                return;
            default:
                animator.getClass();
                ViewExtensions.setInvisible(((AssetCell) this.target).container, true);
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 1:
                animator.getClass();
                return;
            default:
                animator.getClass();
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                animator.getClass();
                ((ViewPager2) this.target).beginFakeDrag();
                return;
            case 1:
                animator.getClass();
                return;
            case 2:
                animator.getClass();
                return;
            case 3:
                animator.getClass();
                return;
            case 4:
                animator.getClass();
                return;
            default:
                animator.getClass();
                return;
        }
    }
}
