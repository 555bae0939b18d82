/*
 * Relays ScaleGestureDetector callbacks to VideoPlayerFragment's pinch handler as a
 * begin/changed/ended sequence. Each callback wraps a fresh LayoutSwitchHandler in a ViewState
 * tagged with the phase, the running scale and the focus point converted by MathUtils.toPoints,
 * then invokes it at once. The scale field carries the cumulative zoom across the calls of one
 * gesture.
 */
package app.cast;

import android.view.ScaleGestureDetector;

import app.ui3.CgPoint;
import app.ui3.FillMode;
import app.ui3.ViewState;
import app.util.MathUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PinchGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

    public final VideoPlayerFragment player;

    public boolean scaling;
    /**
     * The product of all scale factors since the last onScaleBegin, for example 1.1 then 1.2 gives
     * 1.32. It starts at 1.0, meaning no zoom.
     */
    public float scale;

    public PinchGestureListener(VideoPlayerFragment player) {
        this.player = player;
        this.scale = 1.0f;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        // Multiplying works because onScale returns true. The detector then treats each factor as
        // relative to the previous event, so the factors compose into the total.
        scale *= detector.getScaleFactor();
        var callback = new LayoutSwitchHandler(1, player, VideoPlayerFragment.class, "onPinchGesture",
                "onPinchGesture$app_tencentRelease(Lcn/evnemex/pv/utilities/UIPinchGestureRecognizer;)V", 0, 0, 0);
        var viewState = new ViewState(callback);
        viewState.setFillMode(FillMode.CHANGED);
        viewState.scale = scale;
        viewState.alignment = new CgPoint(MathUtils.toPoints(detector.getFocusX()), MathUtils.toPoints(detector.getFocusY()));
        ((Function1) viewState.callback).invoke(viewState);
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        // Resetting to 1.0 here makes each new pinch start from the unscaled state instead of
        // continuing the previous gesture's product.
        scale = 1.0f;
        scaling = true;
        // This handler differs from the other two only in its final argument (1 here, 0 in
        // onScale, 2 in onScaleEnd).
        var callback = new LayoutSwitchHandler(1, player, VideoPlayerFragment.class, "onPinchGesture",
                "onPinchGesture$app_tencentRelease(Lcn/evnemex/pv/utilities/UIPinchGestureRecognizer;)V", 0, 0, 1);
        var viewState = new ViewState(callback);
        viewState.setFillMode(FillMode.BEGAN);
        viewState.scale = scale;
        viewState.alignment = new CgPoint(MathUtils.toPoints(detector.getFocusX()), MathUtils.toPoints(detector.getFocusY()));
        ((Function1) viewState.callback).invoke(viewState);
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        Intrinsics.checkNotNullParameter(detector, "detector");
        var callback = new LayoutSwitchHandler(1, player, VideoPlayerFragment.class, "onPinchGesture",
                "onPinchGesture$app_tencentRelease(Lcn/evnemex/pv/utilities/UIPinchGestureRecognizer;)V", 0, 0, 2);
        var viewState = new ViewState(callback);
        viewState.setFillMode(FillMode.ENDED);
        // The end event reports the final accumulated scale, not the last single factor.
        viewState.scale = scale;
        viewState.alignment = new CgPoint(MathUtils.toPoints(detector.getFocusX()), MathUtils.toPoints(detector.getFocusY()));
        ((Function1) viewState.callback).invoke(viewState);
    }

}
