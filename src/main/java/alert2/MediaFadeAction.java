/*
 * Three-argument callback that remakes the media view's constraints with a ViewScaleAction
 * carrying the given float; the container is only checked for null and not otherwise used.
 */
package alert2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.d_2;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class MediaFadeAction implements Function3 {
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ConstraintLayout constraintLayout2 = (ConstraintLayout) obj;
        View view2 = (View) obj2;
        float floatValue = (Float) obj3;
        int i = AlertViewController.classMarker;
        Intrinsics.checkNotNullParameter(constraintLayout2, "containerView2");
        Intrinsics.checkNotNullParameter(view2, "mediaView");
        d_2.x(view2).remakeConstraints(new ViewScaleAction(view2, floatValue, 0));
        return Unit.INSTANCE;
    }
}
