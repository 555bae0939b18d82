/*
 * Turns drags on the crop handles of a CropView2 into a new crop rectangle, either freely or
 * locked to the view's cropViewRatio. One listener instance serves one handle, chosen by
 * handleType. Each touch event rebuilds the rectangle from the current bounds of
 * cropView.cropView, the touch point and minCropSize, writes cropViewWidth and cropViewHeight back
 * onto the CropView2, and hands the new origin to d_2.x(...).B inside a MakerSettingsApplier. The
 * bounds at ACTION_DOWN are kept in cropPanBeginRect for later use, so a gesture must begin with
 * ACTION_DOWN. On ACTION_UP or ACTION_CANCEL the listener animates the final resize, applies the
 * crop, lays out the content again and notifies the delegate.
 */
package app.crop.touch;

import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.MotionEvent;
import android.view.View;

import app.editor2.AlbumFragment;

import app.ui3.CgPoint;
import app.ui3.CgRect;
import app.ui3.ViewExtensions;

import java.util.Objects;

import kotlin.jvm.internal.Ref.FloatRef;

import app.util.MathUtils;

/**
 * Holds only its two final fields; all gesture state lives on the shared CropView2. Listeners
 * attached to different knobs of the same view therefore read and write the same cropPanBeginRect,
 * cropViewWidth and cropViewHeight.
 */
public final class CropHandleTouchListener implements View.OnTouchListener {

    /**
     * Picks the branch in onTouch by the knob it offsets from: 0 top-right, 1 bottom-left, 2
     * bottom-right, 3 top, 4 bottom, 5 left, 6 right; every other value goes to the default
     * branch, which uses the top-left knob.
     */
    public final int handleType;
    /**
     * The view this listener both reads (bounds, knobs, ratio, minimum size, rotation) and writes
     * (pan start rectangle, crop width and height).
     */
    public final CropView2 cropView;

    /**
     * The int is stored without a range check; a value outside 0..6 is accepted and selects the
     * top-left handle.
     */
    public CropHandleTouchListener(CropView2 cropView, int i) {
        this.handleType = i;
        this.cropView = cropView;
    }

    /**
     * Returns true for every handle and every event, including a null event, which is otherwise
     * ignored, so the touch stream always stays with this view.
     */
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        int i = this.handleType;
        CropView2 cropView = this.cropView;
        // Each handle type drags a different knob; minSize starts as the minimum crop size
        // and ends up holding the resulting height of the crop rectangle.
        switch (i) {
            // Top-right corner: the left and bottom edges stay where they are, and the touch sets
            // the right and top edges.
            case 0:
                if (motionEvent != null) {
                    float minSize = cropView.minCropSize;
                    // The snapshot is taken only on ACTION_DOWN, but that same event still runs
                    // the resize below, so the rectangle is updated right away.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        cropView.cropPanBeginRect = ViewExtensions.getBoundsRect(cropView.cropView);
                    }
                    // Offsets the MathUtils.toLocal-converted event position by the knob's bounds
                    // origin. The resulting point is compared directly with edges taken from
                    // cropView.cropView's bounds.
                    CgPoint point = new CgPoint(MathUtils.toLocal(motionEvent.getX()) + ViewExtensions.getBoundsRect(cropView.knobTopRight).x, MathUtils.toLocal(motionEvent.getY()) + ViewExtensions.getBoundsRect(cropView.knobTopRight).y);
                    // FloatRef holders are used because these same objects are passed into the
                    // MakerSettingsApplier after the final origin is written into them.
                    FloatRef originX = new FloatRef();
                    FloatRef originY = new FloatRef();
                    float bottom;
                    float width;
                    // Free mode: width follows the horizontal drag and height the vertical drag,
                    // and each is raised to minSize if it falls below it.
                    if (cropView.cropViewRatio == null) {
                        originX.element = ViewExtensions.getBoundsRect(cropView.cropView).origin().x;
                        bottom = ViewExtensions.getBoundsRect(cropView.cropView).origin().y + ViewExtensions.getBoundsRect(cropView.cropView).size().y;
                        float touchX = point.x;
                        float touchY = originY.element = point.y;
                        // Example: bounds origin (10,20) and size (100,80) give a bottom of 100; a
                        // touch at (150,40) gives width 140 and height 60, and with minSize 50 the
                        // height stays 60.
                        width = touchX - originX.element;
                        if (width < minSize) {
                            width = minSize;
                        }
                        float height = bottom - touchY;
                        if (!(height < minSize)) {
                            minSize = height;
                        }
                    } else {
                        // Ratio mode: only the horizontal drag counts. Height is width / ratio,
                        // and if that is under minSize the height is pinned to minSize and the
                        // width becomes ratio * minSize. With ratio 1.5, width 140 gives height
                        // 93.3, while width 60 gives height 40 and so ends as 75 by 50.
                        originX.element = ViewExtensions.getBoundsRect(cropView.cropView).origin().x;
                        bottom = ViewExtensions.getBoundsRect(cropView.cropView).origin().y + ViewExtensions.getBoundsRect(cropView.cropView).size().y;
                        width = point.x - originX.element;
                        if (width < minSize) {
                            width = minSize;
                        }
                        Float ratio = cropView.cropViewRatio;
                        Objects.requireNonNull(ratio);
                        float height = width / ratio;
                        if (height < minSize) {
                            Float ratio2 = cropView.cropViewRatio;
                            Objects.requireNonNull(ratio2);
                            width = ratio2 * minSize;
                        } else {
                            minSize = height;
                        }
                    }
                    // The top comes from the fixed bottom minus the final height, so a clamped
                    // height keeps the bottom edge in place; in the free example the top becomes
                    // 100 - 60 = 40.
                    originY.element = bottom - minSize;
                    // Written on every move event, not only on release, so the CropView2 always
                    // holds the latest dragged size.
                    cropView.cropViewWidth = width;
                    cropView.cropViewHeight = minSize;
                    // Built from the fields just written, so it carries the clamped width and
                    // height and the final origin.
                    CgRect cgRect = new CgRect(Float.valueOf(originX.element), Float.valueOf(originY.element), Float.valueOf(cropView.cropViewWidth), Float.valueOf(cropView.cropViewHeight));
                    // Hands the shared origin holders, the crop view and this handle's code 2 to
                    // MakerSettingsApplier, passed to d_2.x(cropView.cropView).B on every event.
                    com.bumptech.glide.d_2.x(cropView.cropView).B(new MakerSettingsApplier(originX, originY, cropView, 2));
                    // Only release or cancel runs the commit steps below; move events end after
                    // the live update above.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        Transition changeBounds = new ChangeBounds();
                        // setDuration takes milliseconds, so cropResizeDuration is scaled as
                        // seconds: 0.3 gives 300 ms, and the long cast drops any fractional
                        // millisecond.
                        changeBounds.setDuration((long) (cropView.cropResizeDuration * 1000));
                        // beginDelayedTransition must come before resizeCrop and layoutContent so
                        // the bounds changes they cause on the next layout pass are animated by
                        // ChangeBounds.
                        TransitionManager.beginDelayedTransition(cropView, changeBounds);
                        cropView.resizeCrop(cropView.cropViewRatio);
                        CgRect beginRect = cropView.cropPanBeginRect;
                        // cropPanBeginRect is set only on ACTION_DOWN, so a release with no
                        // earlier ACTION_DOWN on any handle throws NullPointerException here.
                        Objects.requireNonNull(beginRect);
                        // Receives the rectangle from the start of the gesture together with the
                        // final one.
                        cropView.applyCropRect(beginRect, cgRect);
                        cropView.layoutContent(cropView.rotationAngle);
                        ViewDelegate viewDelegate = cropView.getDelegate();
                        // A null delegate is skipped; any non-null delegate is cast to
                        // AlbumFragment, so a delegate of another type throws ClassCastException.
                        if (viewDelegate != null) {
                            ((AlbumFragment) viewDelegate).onCropChanged(cropView, cropView.hasRotationChange());
                        }
                    }
                }
                return true;
            // Bottom-left corner: the right and top edges stay fixed, and the touch sets the left
            // and bottom edges.
            case 1:
                if (motionEvent != null) {
                    float minSize = cropView.minCropSize;
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        cropView.cropPanBeginRect = ViewExtensions.getBoundsRect(cropView.cropView);
                    }
                    CgPoint point = new CgPoint(MathUtils.toLocal(motionEvent.getX()) + ViewExtensions.getBoundsRect(cropView.knobBottomLeft).x, MathUtils.toLocal(motionEvent.getY()) + ViewExtensions.getBoundsRect(cropView.knobBottomLeft).y);
                    FloatRef originX = new FloatRef();
                    FloatRef originY = new FloatRef();
                    float right;
                    float width;
                    // In free mode originX takes the touch x only so the width can be measured
                    // from it; the left edge is computed again from the fixed right edge after the
                    // branch.
                    if (cropView.cropViewRatio == null) {
                        originX.element = point.x;
                        float touchY = point.y;
                        right = ViewExtensions.getBoundsRect(cropView.cropView).origin().x + ViewExtensions.getBoundsRect(cropView.cropView).size().x;
                        float top = originY.element = ViewExtensions.getBoundsRect(cropView.cropView).origin().y;
                        width = right - originX.element;
                        if (width < minSize) {
                            width = minSize;
                        }
                        // Height grows downward from the fixed top: a top of 20 and a touch y of
                        // 150 give 130; a touch above the top gives a negative value, which is
                        // clamped to minSize.
                        float height = touchY - top;
                        if (!(height < minSize)) {
                            minSize = height;
                        }
                    } else {
                        // Same ratio rule as the top-right handle: width comes from the horizontal
                        // drag, height = width / ratio, and both are held at or above minSize.
                        originX.element = point.x;
                        float left = ViewExtensions.getBoundsRect(cropView.cropView).origin().x;
                        right = ViewExtensions.getBoundsRect(cropView.cropView).size().x + left;
                        originY.element = ViewExtensions.getBoundsRect(cropView.cropView).origin().y;
                        width = right - originX.element;
                        if (width < minSize) {
                            width = minSize;
                        }
                        Float ratio = cropView.cropViewRatio;
                        Objects.requireNonNull(ratio);
                        float height = width / ratio;
                        if (height < minSize) {
                            Float ratio2 = cropView.cropViewRatio;
                            Objects.requireNonNull(ratio2);
                            width = ratio2 * minSize;
                        } else {
                            minSize = height;
                        }
                    }
                    // Deriving the left edge as right - width keeps the right edge anchored after
                    // a clamp. A right edge of 110 with width clamped to 50 puts the left at 60,
                    // even if the touch went past the right edge.
                    originX.element = right - width;
                    cropView.cropViewWidth = width;
                    cropView.cropViewHeight = minSize;
                    CgRect cgRect = new CgRect(Float.valueOf(originX.element), Float.valueOf(originY.element), Float.valueOf(cropView.cropViewWidth), Float.valueOf(cropView.cropViewHeight));
                    // Hands this handle's code 4 and the final origin holders to
                    // MakerSettingsApplier on every event.
                    com.bumptech.glide.d_2.x(cropView.cropView).B(new MakerSettingsApplier(originX, originY, cropView, 4));
                    // Commit on release or cancel, in the same order as the top-right handle:
                    // animate, resize, apply from cropPanBeginRect, lay out, notify.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration((long) (cropView.cropResizeDuration * 1000));
                        TransitionManager.beginDelayedTransition(cropView, changeBounds);
                        cropView.resizeCrop(cropView.cropViewRatio);
                        CgRect beginRect = cropView.cropPanBeginRect;
                        Objects.requireNonNull(beginRect);
                        cropView.applyCropRect(beginRect, cgRect);
                        cropView.layoutContent(cropView.rotationAngle);
                        ViewDelegate viewDelegate = cropView.getDelegate();
                        if (viewDelegate != null) {
                            ((AlbumFragment) viewDelegate).onCropChanged(cropView, cropView.hasRotationChange());
                        }
                    }
                }
                return true;
            // Bottom-right corner: the top-left origin stays fixed, and the touch sets the right
            // and bottom edges.
            case 2:
                if (motionEvent != null) {
                    float minSize = cropView.minCropSize;
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        cropView.cropPanBeginRect = ViewExtensions.getBoundsRect(cropView.cropView);
                    }
                    CgPoint point = new CgPoint(MathUtils.toLocal(motionEvent.getX()) + ViewExtensions.getBoundsRect(cropView.knobBottomRight).x, MathUtils.toLocal(motionEvent.getY()) + ViewExtensions.getBoundsRect(cropView.knobBottomRight).y);
                    FloatRef originX = new FloatRef();
                    FloatRef originY = new FloatRef();
                    float width;
                    // Free mode: both edges that move are measured from the fixed origin, so no
                    // origin needs recomputing afterwards.
                    if (cropView.cropViewRatio == null) {
                        originY.element = ViewExtensions.getBoundsRect(cropView.cropView).origin().y;
                        float left = originX.element = ViewExtensions.getBoundsRect(cropView.cropView).origin().x;
                        float touchY = point.y;
                        float rawWidth = point.x - left;
                        if (rawWidth < minSize) {
                            width = minSize;
                        } else {
                            width = rawWidth;
                        }
                        // Example: a top of 20 and a touch y of 15 give rawHeight -5, which is
                        // below minSize, so the final height stays minSize.
                        float rawHeight = touchY - originY.element;
                        if (!(rawHeight < minSize)) {
                            minSize = rawHeight;
                        }
                        cropView.cropViewWidth = rawWidth;
                        cropView.cropViewHeight = rawHeight;
                    } else {
                        // Ratio mode uses the same width-driven rule; the origin is fixed, so
                        // clamping only changes the size.
                        originY.element = ViewExtensions.getBoundsRect(cropView.cropView).origin().y;
                        float left = originX.element = ViewExtensions.getBoundsRect(cropView.cropView).origin().x;
                        width = point.x - left;
                        if (width < minSize) {
                            width = minSize;
                        }
                        Float ratio = cropView.cropViewRatio;
                        Objects.requireNonNull(ratio);
                        float height = width / ratio;
                        if (height < minSize) {
                            Float ratio2 = cropView.cropViewRatio;
                            Objects.requireNonNull(ratio2);
                            width = ratio2 * minSize;
                        } else {
                            minSize = height;
                        }
                    }
                    // In the free branch these overwrite the raw values written just above with
                    // the clamped width and height.
                    cropView.cropViewWidth = width;
                    cropView.cropViewHeight = minSize;
                    CgRect cgRect = new CgRect(Float.valueOf(originX.element), Float.valueOf(originY.element), Float.valueOf(cropView.cropViewWidth), Float.valueOf(cropView.cropViewHeight));
                    // Hands this handle's code 1 and the unchanged origin holders to
                    // MakerSettingsApplier.
                    com.bumptech.glide.d_2.x(cropView.cropView).B(new MakerSettingsApplier(originX, originY, cropView, 1));
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration((long) (cropView.cropResizeDuration * 1000));
                        TransitionManager.beginDelayedTransition(cropView, changeBounds);
                        cropView.resizeCrop(cropView.cropViewRatio);
                        CgRect beginRect = cropView.cropPanBeginRect;
                        Objects.requireNonNull(beginRect);
                        cropView.applyCropRect(beginRect, cgRect);
                        cropView.layoutContent(cropView.rotationAngle);
                        ViewDelegate viewDelegate = cropView.getDelegate();
                        if (viewDelegate != null) {
                            ((AlbumFragment) viewDelegate).onCropChanged(cropView, cropView.hasRotationChange());
                        }
                    }
                }
                return true;
            // Top edge: the bottom edge stays fixed, and the touch y sets the top.
            case 3:
                if (motionEvent != null) {
                    float minSize = cropView.minCropSize;
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        cropView.cropPanBeginRect = ViewExtensions.getBoundsRect(cropView.cropView);
                    }
                    CgPoint point = new CgPoint(MathUtils.toLocal(motionEvent.getX()) + ViewExtensions.getBoundsRect(cropView.knobTop).x, MathUtils.toLocal(motionEvent.getY()) + ViewExtensions.getBoundsRect(cropView.knobTop).y);
                    FloatRef originX = new FloatRef();
                    FloatRef originY = new FloatRef();
                    float width;
                    // Free mode: the width stays the current width (right - left), only raised to
                    // minSize; horizontal drag is ignored.
                    if (cropView.cropViewRatio == null) {
                        float right = ViewExtensions.getBoundsRect(cropView.cropView).origin().x + ViewExtensions.getBoundsRect(cropView.cropView).size().x;
                        float bottom = ViewExtensions.getBoundsRect(cropView.cropView).origin().y + ViewExtensions.getBoundsRect(cropView.cropView).size().y;
                        originX.element = ViewExtensions.getBoundsRect(cropView.cropView).origin().x;
                        float touchY = originY.element = point.y;
                        width = right - originX.element;
                        if (width < minSize) {
                            width = minSize;
                        }
                        float height = bottom - touchY;
                        // On a clamp the top is pinned at bottom - minSize rather than following
                        // the touch, so the crop cannot shrink past the minimum.
                        if (height < minSize) {
                            originY.element = bottom - minSize;
                        } else {
                            minSize = height;
                        }
                    } else {
                        // Ratio mode keeps the rectangle centered horizontally on the start
                        // rectangle, so this needs cropPanBeginRect on every move. A start origin
                        // x of 10 and width 100 give a centerX of 60.
                        CgRect beginRect = cropView.cropPanBeginRect;
                        Objects.requireNonNull(beginRect);
                        float centerX = (beginRect.size().x / 2) + beginRect.origin().x;
                        float bottom = ViewExtensions.getBoundsRect(cropView.cropView).origin().y + ViewExtensions.getBoundsRect(cropView.cropView).size().y;
                        // Height is measured from the fixed bottom up to the touch, and the touch
                        // y is stored as the top for now.
                        float height = bottom - (originY.element = point.y);
                        if (height < minSize) {
                            // This line only checks the ratio for null; the clamp itself is the
                            // next assignment.
                            Objects.requireNonNull(cropView.cropViewRatio);
                            height = minSize;
                        }
                        Float ratio = cropView.cropViewRatio;
                        Objects.requireNonNull(ratio);
                        // Width follows from height. Example with ratio 0.5 and minSize 50: height
                        // 60 gives width 30, which is too narrow, so height becomes 50 / 0.5 = 100
                        // and width 50.
                        width = ratio * height;
                        if (width < minSize) {
                            Float ratio2 = cropView.cropViewRatio;
                            Objects.requireNonNull(ratio2);
                            height = minSize / ratio2;
                            width = minSize;
                        }
                        minSize = height;
                        // Both origin values are recomputed after clamping. With bottom 100,
                        // height 100 and centerX 60, the origin becomes (35, 0).
                        originY.element = bottom - minSize;
                        originX.element = centerX - (width / 2);
                    }
                    cropView.cropViewWidth = width;
                    cropView.cropViewHeight = minSize;
                    CgRect cgRect = new CgRect(Float.valueOf(originX.element), Float.valueOf(originY.element), Float.valueOf(cropView.cropViewWidth), Float.valueOf(cropView.cropViewHeight));
                    // Hands this handle's code 7 and the recomputed origin holders to
                    // MakerSettingsApplier.
                    com.bumptech.glide.d_2.x(cropView.cropView).B(new MakerSettingsApplier(originX, originY, cropView, 7));
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration((long) (cropView.cropResizeDuration * 1000));
                        TransitionManager.beginDelayedTransition(cropView, changeBounds);
                        cropView.resizeCrop(cropView.cropViewRatio);
                        CgRect beginRect = cropView.cropPanBeginRect;
                        Objects.requireNonNull(beginRect);
                        cropView.applyCropRect(beginRect, cgRect);
                        cropView.layoutContent(cropView.rotationAngle);
                        ViewDelegate viewDelegate = cropView.getDelegate();
                        if (viewDelegate != null) {
                            ((AlbumFragment) viewDelegate).onCropChanged(cropView, cropView.hasRotationChange());
                        }
                    }
                }
                return true;
            // Bottom edge: the top edge stays fixed, and the touch y sets the bottom.
            case 4:
                if (motionEvent != null) {
                    float minSize = cropView.minCropSize;
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        cropView.cropPanBeginRect = ViewExtensions.getBoundsRect(cropView.cropView);
                    }
                    CgPoint point = new CgPoint(MathUtils.toLocal(motionEvent.getX()) + ViewExtensions.getBoundsRect(cropView.knobBottom).x, MathUtils.toLocal(motionEvent.getY()) + ViewExtensions.getBoundsRect(cropView.knobBottom).y);
                    FloatRef originX = new FloatRef();
                    FloatRef originY = new FloatRef();
                    float width;
                    float height;
                    // Free mode: the width stays the current width, raised to minSize if needed;
                    // only vertical drag changes the rectangle.
                    if (cropView.cropViewRatio == null) {
                        float right = ViewExtensions.getBoundsRect(cropView.cropView).origin().x + ViewExtensions.getBoundsRect(cropView.cropView).size().x;
                        float touchY = point.y;
                        originX.element = ViewExtensions.getBoundsRect(cropView.cropView).origin().x;
                        float top = originY.element = ViewExtensions.getBoundsRect(cropView.cropView).origin().y;
                        width = right - originX.element;
                        if (width < minSize) {
                            width = minSize;
                        }
                        height = touchY - top;
                        if (!(height < minSize)) {
                            minSize = height;
                        }
                    } else {
                        // Ratio mode centers the new width on the horizontal center of the
                        // rectangle captured at ACTION_DOWN.
                        CgRect beginRect = cropView.cropPanBeginRect;
                        Objects.requireNonNull(beginRect);
                        float centerX = (beginRect.size().x / 2) + beginRect.origin().x;
                        // The top stays at the current origin y; height runs from it down to the
                        // touch.
                        height = point.y - (originY.element = ViewExtensions.getBoundsRect(cropView.cropView).origin().y);
                        if (height < minSize) {
                            Objects.requireNonNull(cropView.cropViewRatio);
                            height = minSize;
                        }
                        Float ratio = cropView.cropViewRatio;
                        Objects.requireNonNull(ratio);
                        float scaledWidth = ratio * height;
                        // Here minSize is reused to hold the final width: it stays minSize when
                        // ratio * height is too narrow (and height is raised to minSize / ratio),
                        // otherwise it becomes ratio * height. Only after centering does it take
                        // the height. Example with ratio 2 and minSize 50: height 40 is clamped to
                        // 50, width becomes 100, and the origin x is centerX - 50.
                        if (scaledWidth < minSize) {
                            Float ratio2 = cropView.cropViewRatio;
                            Objects.requireNonNull(ratio2);
                            height = minSize / ratio2;
                        } else {
                            minSize = scaledWidth;
                        }
                        // Centers the chosen width on centerX, so the rectangle grows evenly to
                        // both sides.
                        originX.element = centerX - (minSize / 2);
                        width = minSize;
                        minSize = height;
                    }
                    cropView.cropViewWidth = width;
                    cropView.cropViewHeight = minSize;
                    CgRect cgRect = new CgRect(Float.valueOf(originX.element), Float.valueOf(originY.element), Float.valueOf(cropView.cropViewWidth), Float.valueOf(cropView.cropViewHeight));
                    // Hands this handle's code 5 and the final origin holders to
                    // MakerSettingsApplier.
                    com.bumptech.glide.d_2.x(cropView.cropView).B(new MakerSettingsApplier(originX, originY, cropView, 5));
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration((long) (cropView.cropResizeDuration * 1000));
                        TransitionManager.beginDelayedTransition(cropView, changeBounds);
                        cropView.resizeCrop(cropView.cropViewRatio);
                        CgRect beginRect = cropView.cropPanBeginRect;
                        Objects.requireNonNull(beginRect);
                        cropView.applyCropRect(beginRect, cgRect);
                        cropView.layoutContent(cropView.rotationAngle);
                        ViewDelegate viewDelegate = cropView.getDelegate();
                        if (viewDelegate != null) {
                            ((AlbumFragment) viewDelegate).onCropChanged(cropView, cropView.hasRotationChange());
                        }
                    }
                }
                return true;
            // Left edge: the right edge stays fixed, and the touch x sets the left.
            case 5:
                if (motionEvent != null) {
                    float minSize = cropView.minCropSize;
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        cropView.cropPanBeginRect = ViewExtensions.getBoundsRect(cropView.cropView);
                    }
                    CgPoint point = new CgPoint(MathUtils.toLocal(motionEvent.getX()) + ViewExtensions.getBoundsRect(cropView.knobLeft).x, MathUtils.toLocal(motionEvent.getY()) + ViewExtensions.getBoundsRect(cropView.knobLeft).y);
                    FloatRef originX = new FloatRef();
                    FloatRef originY = new FloatRef();
                    float width;
                    // Free mode: the height stays the current height (bottom - top), raised to
                    // minSize if needed; vertical drag is ignored.
                    if (cropView.cropViewRatio == null) {
                        originX.element = point.x;
                        float right = ViewExtensions.getBoundsRect(cropView.cropView).origin().x + ViewExtensions.getBoundsRect(cropView.cropView).size().x;
                        originY.element = ViewExtensions.getBoundsRect(cropView.cropView).origin().y;
                        float bottom = ViewExtensions.getBoundsRect(cropView.cropView).origin().y + ViewExtensions.getBoundsRect(cropView.cropView).size().y;
                        width = right - originX.element;
                        // The clamp moves the left edge so the right edge holds: a right edge of
                        // 110 and minSize 50 put the left at 60.
                        if (width < minSize) {
                            originX.element = right - minSize;
                            width = minSize;
                        }
                        float height = bottom - originY.element;
                        if (!(height < minSize)) {
                            minSize = height;
                        }
                    } else {
                        // Ratio mode centers the rectangle vertically on the start rectangle. A
                        // start origin y of 20 and height 80 give a centerY of 60.
                        CgRect beginRect = cropView.cropPanBeginRect;
                        Objects.requireNonNull(beginRect);
                        float centerY = (beginRect.size().y / 2) + beginRect.origin().y;
                        originX.element = point.x;
                        float right = ViewExtensions.getBoundsRect(cropView.cropView).origin().x + ViewExtensions.getBoundsRect(cropView.cropView).size().x;
                        width = right - originX.element;
                        if (width < minSize) {
                            width = minSize;
                        }
                        Float ratio = cropView.cropViewRatio;
                        Objects.requireNonNull(ratio);
                        float height = width / ratio;
                        if (height < minSize) {
                            Float ratio2 = cropView.cropViewRatio;
                            Objects.requireNonNull(ratio2);
                            width = ratio2 * minSize;
                        } else {
                            minSize = height;
                        }
                        // The left edge is recomputed from the fixed right edge and the possibly
                        // clamped width.
                        originX.element = right - width;
                        // The top is placed so the new height stays centered: a height of 93.3
                        // around 60 gives a top of about 13.3.
                        originY.element = centerY - (minSize / 2);
                    }
                    cropView.cropViewWidth = width;
                    cropView.cropViewHeight = minSize;
                    CgRect cgRect = new CgRect(Float.valueOf(originX.element), Float.valueOf(originY.element), Float.valueOf(cropView.cropViewWidth), Float.valueOf(cropView.cropViewHeight));
                    // Hands this handle's code 3 and the final origin holders to
                    // MakerSettingsApplier.
                    com.bumptech.glide.d_2.x(cropView.cropView).B(new MakerSettingsApplier(originX, originY, cropView, 3));
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration((long) (cropView.cropResizeDuration * 1000));
                        TransitionManager.beginDelayedTransition(cropView, changeBounds);
                        cropView.resizeCrop(cropView.cropViewRatio);
                        CgRect beginRect = cropView.cropPanBeginRect;
                        Objects.requireNonNull(beginRect);
                        cropView.applyCropRect(beginRect, cgRect);
                        cropView.layoutContent(cropView.rotationAngle);
                        ViewDelegate viewDelegate = cropView.getDelegate();
                        if (viewDelegate != null) {
                            ((AlbumFragment) viewDelegate).onCropChanged(cropView, cropView.hasRotationChange());
                        }
                    }
                }
                return true;
            // Right edge: the left edge stays fixed, and the touch x sets the right.
            case 6:
                if (motionEvent != null) {
                    float minSize = cropView.minCropSize;
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        cropView.cropPanBeginRect = ViewExtensions.getBoundsRect(cropView.cropView);
                    }
                    CgPoint point = new CgPoint(MathUtils.toLocal(motionEvent.getX()) + ViewExtensions.getBoundsRect(cropView.knobRight).x, MathUtils.toLocal(motionEvent.getY()) + ViewExtensions.getBoundsRect(cropView.knobRight).y);
                    FloatRef originX = new FloatRef();
                    FloatRef originY = new FloatRef();
                    float width;
                    // Free mode: the width runs from the fixed left to the touch, and the height
                    // stays the current height.
                    if (cropView.cropViewRatio == null) {
                        originX.element = ViewExtensions.getBoundsRect(cropView.cropView).origin().x;
                        float touchX = point.x;
                        originY.element = ViewExtensions.getBoundsRect(cropView.cropView).origin().y;
                        float bottom = ViewExtensions.getBoundsRect(cropView.cropView).origin().y + ViewExtensions.getBoundsRect(cropView.cropView).size().y;
                        width = touchX - originX.element;
                        if (width < minSize) {
                            width = minSize;
                        }
                        float height = bottom - originY.element;
                        if (!(height < minSize)) {
                            minSize = height;
                        }
                    } else {
                        // Ratio mode keeps the left edge and centers the new height on the
                        // vertical center of cropPanBeginRect.
                        CgRect beginRect = cropView.cropPanBeginRect;
                        Objects.requireNonNull(beginRect);
                        float centerY = (beginRect.size().y / 2) + beginRect.origin().y;
                        float left = originX.element = ViewExtensions.getBoundsRect(cropView.cropView).origin().x;
                        width = point.x - left;
                        if (width < minSize) {
                            width = minSize;
                        }
                        Float ratio = cropView.cropViewRatio;
                        Objects.requireNonNull(ratio);
                        float height = width / ratio;
                        if (height < minSize) {
                            Float ratio2 = cropView.cropViewRatio;
                            Objects.requireNonNull(ratio2);
                            width = ratio2 * minSize;
                        } else {
                            minSize = height;
                        }
                        // Only the top needs recomputing; the left edge is fixed, so a width clamp
                        // changes no origin value.
                        originY.element = centerY - (minSize / 2);
                    }
                    cropView.cropViewWidth = width;
                    cropView.cropViewHeight = minSize;
                    CgRect cgRect = new CgRect(Float.valueOf(originX.element), Float.valueOf(originY.element), Float.valueOf(cropView.cropViewWidth), Float.valueOf(cropView.cropViewHeight));
                    // Hands this handle's code 0 and the final origin holders to
                    // MakerSettingsApplier.
                    com.bumptech.glide.d_2.x(cropView.cropView).B(new MakerSettingsApplier(originX, originY, cropView, 0));
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration((long) (cropView.cropResizeDuration * 1000));
                        TransitionManager.beginDelayedTransition(cropView, changeBounds);
                        cropView.resizeCrop(cropView.cropViewRatio);
                        CgRect beginRect = cropView.cropPanBeginRect;
                        Objects.requireNonNull(beginRect);
                        cropView.applyCropRect(beginRect, cgRect);
                        cropView.layoutContent(cropView.rotationAngle);
                        ViewDelegate viewDelegate = cropView.getDelegate();
                        if (viewDelegate != null) {
                            ((AlbumFragment) viewDelegate).onCropChanged(cropView, cropView.hasRotationChange());
                        }
                    }
                }
                return true;
            // Top-left corner, also reached by every handleType outside 0..6: the right and bottom
            // edges stay fixed, and the touch sets the left and top edges.
            default:
                if (motionEvent != null) {
                    float minSize = cropView.minCropSize;
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        cropView.cropPanBeginRect = ViewExtensions.getBoundsRect(cropView.cropView);
                    }
                    CgPoint point = new CgPoint(MathUtils.toLocal(motionEvent.getX()) + ViewExtensions.getBoundsRect(cropView.knobTopLeft).x, MathUtils.toLocal(motionEvent.getY()) + ViewExtensions.getBoundsRect(cropView.knobTopLeft).y);
                    FloatRef originX = new FloatRef();
                    FloatRef originY = new FloatRef();
                    float right;
                    float bottom;
                    float width;
                    if (cropView.cropViewRatio == null) {
                        right = ViewExtensions.getBoundsRect(cropView.cropView).origin().x + ViewExtensions.getBoundsRect(cropView.cropView).size().x;
                        bottom = ViewExtensions.getBoundsRect(cropView.cropView).origin().y + ViewExtensions.getBoundsRect(cropView.cropView).size().y;
                        // The touch point is stored as the origin only to measure width and
                        // height; both origin values are recomputed from the fixed edges after the
                        // branch.
                        originX.element = point.x;
                        float touchY = originY.element = point.y;
                        width = right - originX.element;
                        if (width < minSize) {
                            width = minSize;
                        }
                        float height = bottom - touchY;
                        if (!(height < minSize)) {
                            minSize = height;
                        }
                    } else {
                        right = ViewExtensions.getBoundsRect(cropView.cropView).origin().x + ViewExtensions.getBoundsRect(cropView.cropView).size().x;
                        bottom = ViewExtensions.getBoundsRect(cropView.cropView).origin().y + ViewExtensions.getBoundsRect(cropView.cropView).size().y;
                        // Ratio mode: width comes from the horizontal drag, height = width /
                        // ratio, with the same minSize clamp as the other corners.
                        width = right - (originX.element = point.x);
                        if (width < minSize) {
                            width = minSize;
                        }
                        Float ratio = cropView.cropViewRatio;
                        Objects.requireNonNull(ratio);
                        float height = width / ratio;
                        if (height < minSize) {
                            Float ratio2 = cropView.cropViewRatio;
                            Objects.requireNonNull(ratio2);
                            width = ratio2 * minSize;
                        } else {
                            minSize = height;
                        }
                    }
                    // Both origin values come from the fixed right and bottom edges, so clamping
                    // keeps the bottom-right corner anchored. A right of 110, a bottom of 100 and
                    // a size of 75 by 50 give an origin of (35, 50).
                    originX.element = right - width;
                    originY.element = bottom - minSize;
                    cropView.cropViewWidth = width;
                    cropView.cropViewHeight = minSize;
                    CgRect cgRect = new CgRect(Float.valueOf(originX.element), Float.valueOf(originY.element), Float.valueOf(cropView.cropViewWidth), Float.valueOf(cropView.cropViewHeight));
                    // Hands this handle's code 6 and the recomputed origin holders to
                    // MakerSettingsApplier.
                    com.bumptech.glide.d_2.x(cropView.cropView).B(new MakerSettingsApplier(originX, originY, cropView, 6));
                    // Commit on release or cancel with the same steps as the other handles; the
                    // animation must start before the resize and layout calls.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        Transition changeBounds = new ChangeBounds();
                        changeBounds.setDuration((long) (cropView.cropResizeDuration * 1000));
                        TransitionManager.beginDelayedTransition(cropView, changeBounds);
                        cropView.resizeCrop(cropView.cropViewRatio);
                        CgRect beginRect = cropView.cropPanBeginRect;
                        Objects.requireNonNull(beginRect);
                        cropView.applyCropRect(beginRect, cgRect);
                        cropView.layoutContent(cropView.rotationAngle);
                        ViewDelegate viewDelegate = cropView.getDelegate();
                        if (viewDelegate != null) {
                            ((AlbumFragment) viewDelegate).onCropChanged(cropView, cropView.hasRotationChange());
                        }
                    }
                }
                return true;
        }
    }
}
