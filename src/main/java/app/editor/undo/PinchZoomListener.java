/*
 * Pinch-zoom handler for a ZoomImageLayout's subsampling image view. onScaleBegin snapshots the
 * view's current scale and centre plus the gesture focus, and marks the layout as pinching. Each
 * onScale multiplies the gesture's scale factor into a running product, turns that into an
 * absolute scale clamped to the image view's limits, and recomputes the centre so the zoom is
 * about the focus point while focus movement pans the image. The new centre goes through the
 * layout's constrainCenter, is applied to the image view and copied into the layout's currentScale
 * and lastCenter before its draw view is updated. onScaleEnd clears the pinching flag.
 */
package app.editor.undo;

import android.graphics.PointF;
import android.view.ScaleGestureDetector;

import app.ui3.CgPoint;
import app.ui3.ViewExtensions;
import app.util.MathUtils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class PinchZoomListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final ZoomImageLayout owner;
    /**
     * Product of every scale factor since the gesture began; reset to 1 in onScaleBegin.
     */
    public float cumulativeScale;
    /**
     * Holds the image view's scale at gesture start, which the running product multiplies.
     */
    public float minZoom;
    /**
     * Scale applied by the previous step, used to scale the previous centre and offsets.
     */
    public float currentScale;
    /**
     * Image centre from the previous step, or from gesture start, in pixels.
     */
    public PointF pinchCenter;
    /**
     * Gesture focus from the previous step, in points; its change between steps shifts the image.
     */
    public CgPoint focusPoint;

    public PinchZoomListener(ZoomImageLayout owner) {
        this.owner = owner;
        cumulativeScale = 1.0F;
        minZoom = 1.0F;
        new PointF();
        currentScale = 1.0F;
        pinchCenter = new PointF();
        focusPoint = CgPoint.ZERO;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        CgPoint scaledCenter = new CgPoint(MathUtils.toPoints(this.pinchCenter.x * currentScale), MathUtils.toPoints(this.pinchCenter.y * currentScale));
        float half = 2;
        ZoomImageLayout owner = this.owner;
        SubsamplingScaleImageView imageView = owner.imageView;
        // Offset from the view's middle to the scaled previous centre, in points.
        CgPoint centerOffset = new CgPoint(ViewExtensions.getBoundsRect(imageView).width / half - scaledCenter.x, ViewExtensions.getBoundsRect(imageView).height / half - scaledCenter.y);
        CgPoint focus = new CgPoint(MathUtils.toPoints(detector.getFocusX()), MathUtils.toPoints(detector.getFocusY()));
        cumulativeScale *= scaleFactor;
        // Example: a start scale of 2 and a running product of 1.5 give 3 before clamping; the
        // division by 1 changes nothing.
        float scale = cumulativeScale / 1.0F * minZoom;
        // Clamp to the image view's zoom limits.
        if (scale > imageView.getMaxScale()) {
            scale = imageView.getMaxScale();
        }
        if (scale < imageView.getMinScale()) {
            scale = imageView.getMinScale();
        }
        float focusX = focus.x;
        float focusY = focus.y;
        // Scales the centre offset about the focus by the ratio of new to previous scale, so the
        // focus point stays fixed.
        CgPoint scaledOffset = new CgPoint((centerOffset.x - focusX) * scale / currentScale + focusX, (centerOffset.y - focusY) * scale / currentScale + focusY);
        // Subtracting the focus movement pans with the fingers, and dividing by the new scale
        // converts back to image coordinates.
        CgPoint newCenter = new CgPoint((ViewExtensions.getBoundsRect(imageView).width / half - scaledOffset.x - (focus.x - focusPoint.x)) / scale,
                (ViewExtensions.getBoundsRect(imageView).height / half - scaledOffset.y - (focus.y - focusPoint.y)) / scale);
        PointF center = new PointF(MathUtils.toPixels(newCenter.x), MathUtils.toPixels(newCenter.y));
        double scaleValue = scale;
        // constrainCenter receives the centre before the image view does; that same PointF object
        // is then applied and stored.
        owner.constrainCenter(scaleValue, center);
        imageView.setScaleAndCenter(scale, center);
        currentScale = scale;
        this.pinchCenter = center;
        focusPoint = focus;
        owner.currentScale = scaleValue;
        owner.lastCenter = center;
        owner.updateDrawViewTransform();
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        cumulativeScale = 1.0F;
        ZoomImageLayout owner = this.owner;
        SubsamplingScaleImageView imageView = owner.imageView;
        minZoom = imageView.getScale();
        currentScale = imageView.getScale();
        if (imageView.getCenter() == null) {
            new PointF();
        }
        PointF center = imageView.getCenter();
        // A null image centre falls back to (0, 0).
        pinchCenter = center == null ? new PointF() : center;
        owner.setPinching(true);
        focusPoint = new CgPoint(MathUtils.toPoints(detector.getFocusX()), MathUtils.toPoints(detector.getFocusY()));
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        owner.setPinching(false);
    }
}
