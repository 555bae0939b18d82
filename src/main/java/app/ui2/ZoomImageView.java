/*
 * Image view that behaves like a zoomable, rotatable, mirrorable scroll view by drawing its
 * drawable through a computed matrix. Its state is kept in dp: content size, content offset, zoom
 * scale with minimum and maximum bounds, and content insets, with the angle in radians. The
 * offset, size, inset and mirror setters call updateBounds, which clamps the offset and rebuilds
 * the image matrix. Touches feed a ScaleGestureDetector whose PinchZoomListener calls zoomTo,
 * while one-finger drags move the offset by the rotated delta. zoomTo also notifies the delegate,
 * which it casts to CropView2.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.crop.touch.CropView2;
import app.crop.touch.ViewDelegate;
import app.editor2.AlbumFragment;
import app.editor2.ViewUtils;
import app.ui.ColorPickerBinder;
import app.ui.ViewAttachListener;
import app.ui3.CgPoint;
import app.ui3.FloatOffset;
import app.ui3.Insets2;
import app.ui3.ViewExtensions;
import app.util.MathUtils;

import cn.evnemex.pv.utilities.UIImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ZoomImageView extends UIImageView {
    /**
     * The delegate is held weakly so this view does not keep it alive; getDelegate returns null
     * once it has been collected.
     */
    public WeakReference delegateRef;

    /**
     * The scale when the current pinch began; PinchZoomListener multiplies it by the gesture's
     * running factor.
     */
    public float lastZoomScale;

    public float zoomScale;

    public float minimumZoomScale;

    /**
     * Both bounds start at 1.0, so zoomTo pins every scale to 1 until they are changed.
     */
    public float maximumZoomScale;

    public Insets2 contentInset;

    public float angle;

    /**
     * Set by a down event outside a pinch and cleared when a pinch begins; move events pan only
     * while it is set.
     */
    public boolean startMoving;

    public boolean mirror;

    public boolean pinching;

    /**
     * The touch point and content offset recorded at the last down event; drags are applied
     * relative to these, not step by step.
     */
    public CgPoint lastPoint;

    public CgPoint lastContextOffset;

    public CgPoint contentOffset;

    public FloatOffset contentSize;

    public ScaleGestureDetector.OnScaleGestureListener pinchAction;

    public final ScaleGestureDetector pinchGesture;

    public ZoomImageView(Context context) {
        super(context);
        ViewExtensions.initView(this);
        ViewExtensions.setClipsToBounds(this, true);
        ColorPickerBinder attachAction = new ColorPickerBinder(11, this);
        addOnAttachStateChangeListener(new ViewAttachListener(11, attachAction));
        this.contentInset = new Insets2(0, 0, 0, 0);
        this.minimumZoomScale = 1.0f;
        this.maximumZoomScale = 1.0f;
        this.contentSize = FloatOffset.ZERO;
        this.contentOffset = CgPoint.ZERO;
        this.zoomScale = 1.0f;
        this.lastZoomScale = 1.0f;
        this.lastPoint = CgPoint.ZERO;
        this.lastContextOffset = CgPoint.ZERO;
        this.pinchAction = new PinchZoomListener(this);
        // The detector is built from pinchAction once, so replacing pinchAction later does not
        // change which listener the detector calls.
        this.pinchGesture = new ScaleGestureDetector(context, pinchAction);
    }

    public final ZoomDelegate getDelegate() {
        Reference ref = delegateRef;
        return ref != null ? (ZoomDelegate) ref.get() : null;
    }

    public final void setDelegate(ZoomDelegate value) {
        if (value == null) {
            delegateRef = null;
        } else {
            delegateRef = new WeakReference<>(value);
        }
    }

    public final float getLastZoomScale() {
        return lastZoomScale;
    }

    public final void setLastZoomScale(float value) {
        this.lastZoomScale = value;
    }

    public final float getZoomScale() {
        return zoomScale;
    }

    public final void setZoomScale(float value) {
        // A null focus makes zoomTo scale about the view's center.
        zoomTo(value, null);
    }

    public final float getMinimumZoomScale() {
        return minimumZoomScale;
    }

    public final void setMinimumZoomScale(float value) {
        this.minimumZoomScale = value;
    }

    public final float getMaximumZoomScale() {
        return maximumZoomScale;
    }

    public final void setMaximumZoomScale(float value) {
        this.maximumZoomScale = value;
    }

    public final Insets2 getContentInset() {
        return contentInset;
    }

    public final void setContentInset(Insets2 newValue) {
        contentInset = newValue;
        updateBounds();
    }

    public final float getAngle() {
        return angle;
    }

    public final void setAngle(float value) {
        // Unlike the offset setters, this does not call updateBounds; the new angle takes effect
        // on the next bounds update.
        this.angle = value;
    }

    public final boolean getStartMoving() {
        return startMoving;
    }

    public final void setStartMoving(boolean value) {
        this.startMoving = value;
    }

    public final void setMirror(boolean value) {
        this.mirror = value;
        updateBounds();
    }

    public final void setPinching(boolean value) {
        this.pinching = value;
    }

    public final CgPoint getLastPoint() {
        return lastPoint;
    }

    public final void setLastPoint(CgPoint value) {
        lastPoint = value;
    }

    public final CgPoint getLastContextOffset() {
        return lastContextOffset;
    }

    public final void setLastContextOffset(CgPoint value) {
        lastContextOffset = value;
    }

    public final CgPoint getContentOffset() {
        return contentOffset;
    }

    public final void setContentOffset(CgPoint newValue) {
        contentOffset = newValue;
        updateBounds();
    }

    public final FloatOffset getContentSize() {
        return contentSize;
    }

    public final void setContentSize(FloatOffset newValue) {
        contentSize = newValue;
        updateBounds();
    }

    public final ScaleGestureDetector.OnScaleGestureListener getPinchAction() {
        return pinchAction;
    }

    public final void setPinchAction(ScaleGestureDetector.OnScaleGestureListener value) {
        pinchAction = value;
    }

    public final ScaleGestureDetector getPinchGesture() {
        return pinchGesture;
    }

    public final WeakReference<ZoomDelegate> get_delegate() {
        return delegateRef;
    }

    public final void set_delegate(WeakReference<ZoomDelegate> weakReference) {
        this.delegateRef = weakReference;
    }

    // Bounding size of the view's frame rotated by the current angle.
    public final FloatOffset getScrollViewSize() {
        double angleRad = angle;
        double cosAlpha = Math.abs(Math.cos(angleRad));
        double sinAlpha = Math.abs(Math.sin(angleRad));
        // The angle is stored in radians; degrees are used only for the range test.
        float angleDeg = (float) (angle * 180.0 / 3.141592653589793);
        if (angleDeg >= -45.0f && angleDeg <= 45.0f
                || (!(angleDeg > 45.0f) || !(angleDeg <= 135.0f))
                        && (angleDeg > 135.0f && angleDeg <= 225.0f || !(angleDeg > 225.0f) || !(angleDeg <= 315.0f))) {
            float width = ViewExtensions.getFrame(this).width;
            float height = ViewExtensions.getFrame(this).height;
            double w = width;
            double h = height;
            // Absolute sine and cosine keep the box positive in every quadrant; for example, a 100
            // x 50 frame at 90° gives 50 x 100, and at 45° it gives about 106 x 106.
            return new FloatOffset(h * sinAlpha + w * cosAlpha, h * cosAlpha + w * sinAlpha);
        }
        float height = ViewExtensions.getFrame(this).height;
        float width = ViewExtensions.getFrame(this).width;
        double h = height;
        double w = width;
        return new FloatOffset(w * cosAlpha + h * sinAlpha, w * sinAlpha + h * cosAlpha);
    }

    public final Matrix getScrollImageMatrix() {
        Matrix m = new Matrix();
        // This needs a drawable; updateBounds checks for one before calling.
        float intrinsicWidth = getDrawable().getIntrinsicWidth();
        float intrinsicHeight = getDrawable().getIntrinsicHeight();
        float contentWidth = MathUtils.dpToPx(contentSize.width);
        // The scale maps intrinsic pixels onto the zoomed content size; for example, zoom 2,
        // content width 200 px and intrinsic width 400 px give scaleX 1.
        float scaleX = getZoomScale() * contentWidth / intrinsicWidth;
        float contentHeight = MathUtils.dpToPx(contentSize.height);
        float scaleY = getZoomScale() * contentHeight / intrinsicHeight;
        float half = 2;
        // Centering the drawable on the origin makes the mirror flip happen about the image's own
        // center.
        m.postTranslate(-intrinsicWidth / half, -intrinsicHeight / half);
        if (mirror) {
            m.postScale(-1.0f, 1.0f);
        }
        m.postScale(scaleX, scaleY);
        // Moves the scaled image's top-left corner back to the origin.
        m.postTranslate(intrinsicWidth / half * scaleX, intrinsicHeight / half * scaleY);
        // Half of the amount by which the rotated box exceeds the frame is subtracted along with
        // the content offset, so scrolling happens within the larger rotated area.
        float scrollX = (getScrollViewSize().width - ViewExtensions.getFrame(this).width) / half;
        float scrollY = (getScrollViewSize().height - ViewExtensions.getFrame(this).height) / half;
        m.postTranslate((float) -MathUtils.dpToPx(getContentOffset().x) - MathUtils.dpToPx(scrollX),
                (float) -MathUtils.dpToPx(getContentOffset().y) - MathUtils.dpToPx(scrollY));
        // Rotation comes last and turns about the frame center in px, so offset and zoom are
        // applied in the unrotated frame.
        m.postRotate((float) (angle * 180.0f / 3.141592653589793),
                MathUtils.dpToPx(ViewExtensions.getFrame(this).width) / 2.0f,
                MathUtils.dpToPx(ViewExtensions.getFrame(this).height) / 2.0f);
        return m;
    }

    public final void zoomTo(float value, CgPoint focus) {
        float previousScale = zoomScale;
        float maxScale = maximumZoomScale;
        // The value is clamped to the maximum first and then to the minimum.
        if (value > maxScale) {
            zoomScale = maxScale;
        } else {
            float minScale = minimumZoomScale;
            if (value < minScale) {
                zoomScale = minScale;
            } else {
                zoomScale = value;
            }
        }
        CgPoint _focus = focus;
        if (_focus == null) {
            float divisor = 2;
            _focus = new CgPoint(ViewExtensions.getFrame(this).width / divisor, ViewExtensions.getFrame(this).height / divisor);
        }
        // keep the focus point at the same place on screen while scaling
        float focusX = _focus.x;
        // For example, with focus x 100, offset 0, and scale going from 1 to 2, the new offset x
        // is 100 × 2 / 1 − 100 = 100, so the content point under the focus stays there.
        float offsetX = focusX - (focusX - -getContentOffset().x) * zoomScale / previousScale;
        float focusY = _focus.y;
        float offsetY = focusY - (focusY - -getContentOffset().y) * zoomScale / previousScale;
        // setContentOffset runs updateBounds, so the offset computed here may be clamped further.
        setContentOffset(new CgPoint(-offsetX, -offsetY));
        ZoomDelegate delegate = getDelegate();
        if (delegate != null) {
            // The delegate must be a CropView2 and its view delegate an AlbumFragment, or these
            // casts throw ClassCastException.
            CropView2 cropView = (CropView2) delegate;
            // A zoom not caused by rotation clears tryToMinimizeScrollView, and this call resets
            // the rotating flag in both cases.
            if (!cropView.rotating) {
                cropView.tryToMinimizeScrollView = false;
            }
            cropView.rotating = false;
            ViewDelegate viewDelegate = cropView.getDelegate();
            if (viewDelegate != null) {
                boolean hasChange = cropView.hasRotationChange();
                ((AlbumFragment) viewDelegate).onCropViewChanged(cropView, hasChange);
            }
        }
    }

    // Clamps the content offset to the scrollable area and applies the image matrix.
    public final void updateBounds() {
        if (getDrawable() != null) {
            // The work is done in whole px, which truncates fractions, and the result is converted
            // back to dp at the end.
            int x = MathUtils.dpToPx(getContentOffset().x);
            int y = MathUtils.dpToPx(getContentOffset().y);
            float contentHeight = MathUtils.dpToPx(contentSize.height);
            int remainingHeight = (int) (getZoomScale() * contentHeight) - y;
            // If the content below the offset plus the bottom inset is shorter than the rotated
            // viewport, y is pulled back so the bottoms line up; for example, content 1000,
            // viewport 800, inset 0 and y 300 give 700 < 800, so y becomes 200.
            if (MathUtils.dpToPx(contentInset.bottom) + remainingHeight < MathUtils.dpToPx(getScrollViewSize().height)) {
                float scaledHeight = MathUtils.dpToPx(contentSize.height);
                int bottom = (int) (getZoomScale() * scaledHeight);
                y = MathUtils.dpToPx(contentInset.bottom) + bottom - MathUtils.dpToPx(getScrollViewSize().height);
            }
            // The top check runs second and wins, so content shorter than the viewport ends at
            // minus the top inset instead of bottom-aligned.
            if (MathUtils.dpToPx(contentInset.top) + y < 0) {
                y = -MathUtils.dpToPx(contentInset.top);
            }
            float contentWidth = MathUtils.dpToPx(contentSize.width);
            int remainingWidth = (int) (getZoomScale() * contentWidth) - x;
            if (MathUtils.dpToPx(contentInset.right) + remainingWidth < MathUtils.dpToPx(getScrollViewSize().width)) {
                float scaledWidth = MathUtils.dpToPx(contentSize.width);
                int right = (int) (getZoomScale() * scaledWidth);
                x = MathUtils.dpToPx(contentInset.right) + right - MathUtils.dpToPx(getScrollViewSize().width);
            }
            // The same two checks are applied horizontally, with the left edge winning over the
            // right.
            int clampedX = MathUtils.dpToPx(contentInset.left) + x < 0 ? -MathUtils.dpToPx(contentInset.left) : x;
            contentOffset = new CgPoint(MathUtils.intPxToDp(clampedX), MathUtils.intPxToDp(y));
            // The matrix is rebuilt only when a drawable is present; without one, the offset
            // stored by the setter stays unclamped.
            setImageMatrix(getScrollImageMatrix());
            invalidate();
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // super is always called first, but its result is returned only for actions other than
        // down, up and move, which always report the event as handled.
        boolean dispatched = super.dispatchTouchEvent(event);
        if (event != null) {
            // Every event reaches the scale detector before the action checks, so pinches are
            // tracked even while panning.
            pinchGesture.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A down event during a pinch does not restart panning.
                if (!pinching) {
                    startMoving = true;
                    lastPoint = new CgPoint(com.google.android.gms.internal.measurement.t_2.h(event), ViewUtils.roundedY(event));
                    lastContextOffset = getContentOffset();
                }
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (!pinching && startMoving) {
                    float dx = MathUtils.pxToDp(event.getX()) - lastPoint.x;
                    float dy = MathUtils.pxToDp(event.getY()) - lastPoint.y;
                    // rotate the drag delta into the image's rotated frame
                    double cosPart = Math.cos(angle) * dx;
                    double dyValue = dy;
                    // These lines rotate the drag by minus the angle; for example, at 90° a
                    // rightward drag of 10 gives (0, −10), so offset y grows by 10.
                    double rotatedX = Math.sin(angle) * dyValue + cosPart;
                    double sinPart = Math.sin(angle) * -dx;
                    double rotatedY = Math.cos(angle) * dyValue + sinPart;
                    // The offset moves opposite to the drag and is measured from the offset at
                    // down time; setContentOffset then clamps it through updateBounds.
                    setContentOffset(new CgPoint(lastContextOffset.x - rotatedX, lastContextOffset.y - rotatedY));
                }
                return true;
            }
        }
        return dispatched;
    }
}
