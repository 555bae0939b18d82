/*
 * Listens to an animation and, when it ends, sets both scale axes of the holder's checkContainer
 * to the scale given at construction. The other callbacks only null-check their argument.
 */
package app.albumlist;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ScaleOnEndListener implements Animator.AnimatorListener {
    public final AlbumViewHolder2 fragment;

    public final float scale;

    public ScaleOnEndListener(AlbumViewHolder2 albumViewHolder2, float f) {
        this.fragment = albumViewHolder2;
        this.scale = f;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        AlbumViewHolder2 albumViewHolder2 = this.fragment;
        View checkContainer = albumViewHolder2.checkContainer;
        float scale = this.scale;
        checkContainer.setScaleX(scale);
        albumViewHolder2.checkContainer.setScaleY(scale);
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
