/*
 * Pinch handler for a ZoomImageView. onScaleBegin snapshots the view's scale and the gesture
 * focus. onScale multiplies each event's factor into pinchScale and zooms to the snapshot times
 * that product about the fixed focus. onScaleEnd clears the pinching flag.
 */
package app.ui2;

import android.view.ScaleGestureDetector;

import app.ui3.CgPoint;
import app.util.MathUtils;

public final class PinchZoomListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final ZoomImageView zoomView;

    public float pinchScale;

    public CgPoint focusPoint;

    public PinchZoomListener(ZoomImageView zoomView) {
        this.zoomView = zoomView;
        this.pinchScale = 1.0f;
        this.focusPoint = CgPoint.ZERO;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scale = detector.getScaleFactor();
        // Each factor is relative to the previous event, so the running product is the scale
        // relative to gesture start; for example, 1.1 then 1.2 gives 1.32.
        pinchScale *= scale;
        float _scale = pinchScale;
        if (1.0f == _scale) {
            return true;
        }
        ZoomImageView zoomView = this.zoomView;
        // Scaling the snapshot, not the current zoomScale, avoids compounding; zoomTo clamps the
        // result to the view's bounds.
        zoomView.zoomTo(zoomView.getLastZoomScale() * (_scale / 1.0f), focusPoint);
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        pinchScale = 1.0f;
        ZoomImageView zoomView = this.zoomView;
        zoomView.setLastZoomScale(zoomView.getZoomScale());
        zoomView.setPinching(true);
        // Clearing startMoving stops drags from panning during the pinch.
        zoomView.setStartMoving(false);
        // The focus is converted to dp to match the view's dp-based content offsets.
        focusPoint = new CgPoint(MathUtils.pxToDp(detector.getFocusX()), MathUtils.pxToDp(detector.getFocusY()));
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        zoomView.setPinching(false);
    }
}
