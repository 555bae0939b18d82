/*
 * Slides the fragment's animated view up out of sight over 500 ms. It does this when called
 * directly, or when run as a two-argument block whose arguments it ignores. The distance is read
 * from the shared FloatRef when the slide runs, so a value written there beforehand is used.
 */
package app.editor2;

import android.view.View;
import android.view.ViewPropertyAnimator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.FloatRef;
import app.util.MathUtils;
import app.ui.AnimatorCallback;

public final class CoverSlideAction implements Function0, kotlin.jvm.functions.Function2 {

    /** As the delayed block of CommonUtilKt.launchDelayed (DelayedAnimationListener): slides at once. */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return invoke();
    }

    public final AlbumFragment fragment;
    public final float offset;
    /**
     * Holds the height added to offset; it is read only when the slide runs, not at construction.
     */
    public final FloatRef metrics;

    public CoverSlideAction(AlbumFragment fragment, float offset, FloatRef metrics) {
        this.fragment = fragment;
        this.offset = offset;
        this.metrics = metrics;
    }

    @Override
    public final Object invoke() {
        float logicalHeight = metrics.element;
        float offset = this.offset;
        View view = fragment.animatedView;
        // animatedView must be set before running, or checkNotNull throws NullPointerException.
        Intrinsics.checkNotNull(view);
        // Example: offset 20 and a stored height of 80 pass 100 through MathUtils.scale, and the
        // view then moves by minus that result.
        float pixels = (float) MathUtils.scale(offset + logicalHeight);
        ViewPropertyAnimator animator = view.animate().setDuration(500L);

        // Slide the view up out of sight
        animator.translationY(-pixels).setListener(new AnimatorCallback(1, this.fragment)).start();
        return Unit.INSTANCE;
    }

}
