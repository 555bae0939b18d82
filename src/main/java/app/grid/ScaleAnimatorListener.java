/*
 * Animator listener that, when an animation ends, sets the cell's container to the given scale on
 * both axes; start, repeat and cancel only check their argument for null.
 */
package app.grid;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public final class ScaleAnimatorListener implements Animator.AnimatorListener {
    public final AssetCell cell;
    /**
     * Kept as a double and narrowed to float when applied, so 0.9 becomes 0.9f on the container.
     */
    public final double scale;

    public ScaleAnimatorListener(AssetCell assetCell, double scale) {
        this.cell = assetCell;
        this.scale = scale;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android animators call onAnimationEnd after onAnimationCancel as well, so a cancelled
        // animation also leaves the container at the target scale.
        Intrinsics.checkNotNullParameter(animator, "animation");
        AssetCell assetCell = this.cell;
        assetCell.container.setScaleX((float) this.scale);
        assetCell.container.setScaleY((float) this.scale);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }
}
