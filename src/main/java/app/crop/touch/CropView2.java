/*
 * Implements an image crop editor: a zoomable, rotatable image layer sits under a crop frame, four
 * tinted mask views and eight drag knobs, each knob with its own CropHandleTouchListener. The
 * constructor only builds views and listeners. Once bounds exist, onLayout applies a starting
 * ratio to the crop frame, then sizes the scroll view, sets its content size and calls
 * layoutContent. layoutContent, applyCropRect and applyCropRatio keep zoom limits, content inset
 * and content offset in line with the crop frame, using getScrollViewContentSize,
 * getScrollViewContentInset and getScrollViewSize. They share mutable fields
 * (cropViewWidth/Height, rotationAngle in degrees, mirror, tryToMinimizeScrollView), so each field
 * must be set before the method that reads it runs.
 */
package app.crop.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.belbevel.ViewStyler;
import app.editor.undo.DownloadTask;
import app.editor2.ViewUtils;
import app.ui2.SizedLayoutStep;
import app.ui2.ZoomDelegate;
import app.ui2.ZoomImageView;
import app.ui3.CgPoint;
import app.ui3.CgRect;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.Insets2;
import app.ui3.LayoutBlock;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.utils.MetadataReader;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;

import com.bumptech.glide.d_2;

import java.lang.ref.WeakReference;

/**
 * Acts as the ZoomDelegate of its own scroll view, registered in onLayout. Crop frame, rotation
 * and mirror state live in public fields that the geometry methods read directly.
 */
public final class CropView2 extends ConstraintLayout implements ZoomDelegate {
    public CroppedBitmap image;
    public ZoomImageView scrollView;
    public DownloadTask cropViewContainer;
    public ConstraintLayout scrollViewContainer;

    public ConstraintLayout maskViewTop, maskViewLeft, maskViewBottom, maskViewRight;
    public ConstraintLayout cropView;

    /**
     * Fixed crop aspect ratio (width / height). Null means no fixed ratio: onLayout then starts
     * from the image aspect, and computeCropRect keeps the crop frame's current aspect.
     */
    public Float cropViewRatio = null;
    public float cropViewX, cropViewY;
    /**
     * Cached crop frame size, written by onLayout and resizeCrop and read by the inset, content
     * size and crop rect math. resizeCrop writes it before the frame is laid out again, so later
     * steps in the same call already see the new size.
     */
    public float cropViewWidth, cropViewHeight;

    /**
     * Gaps kept between the container edge and the crop frame, applied only on the limiting axis
     * in computeCropRect.
     */
    public final float marginV = 20f, marginH = 20f;
    public final float knobWidth = 40f, knobHeight = 40f;

    public ConstraintLayout knobTopLeft, knobTopRight, knobBottomLeft, knobBottomRight, knobLeft, knobRight, knobTop, knobBottom;
    public UIImageView knobTopLeftImageView, knobTopRightImageView, knobBottomLeftImageView, knobBottomRightImageView, knobTopImageView, knobBottomImageView, knobLeftImageView, knobRightImageView;

    public boolean rotating;
    public boolean mirror;
    /**
     * Rotation in degrees. layoutContent converts it to radians for the scroll view, and
     * getCenterAngle snaps it to the nearest quarter turn.
     */
    public float rotationAngle;
    public float image90DegreeAngle;
    /**
     * When true, layoutContent snaps the zoom to the minimum that still covers the content size.
     * layoutContent sets it back to true whenever the zoom has reached that minimum; in this class
     * only applyCropRatio with false or the setter turn it off.
     */
    public boolean tryToMinimizeScrollView = true;

    public final double cropResizeDuration = 0.4;
    public final int rotationDuration = 5;

    public CroppedBitmap inputImage;
    public CgRect cropPanBeginRect;
    /**
     * Held weakly so this view does not keep its delegate alive.
     */
    public WeakReference<ViewDelegate> _delegate;
    /**
     * Image size in density-independent units. Every zoom ratio below divides by these, and
     * hasRotationChange guards against them being zero.
     */
    public float imageViewWidth, imageViewHeight;
    public final float minCropSize = 80f;

    /**
     * Builds the view tree and listeners but reads no measured bounds; all sizing waits for
     * onLayout.
     */
    public CropView2(Context context, CroppedBitmap inputImage) {
        super(context);
        this.inputImage = inputImage;

        scrollViewContainer = ViewUtils.createLayout(context);
        scrollView = new ZoomImageView(context);
        cropViewContainer = new DownloadTask(context);
        // Gives the container a view id, which ConstraintLayout constraints need in order to refer
        // to it.
        ViewExtensions.ensureViewId(cropViewContainer);

        maskViewTop = ViewUtils.createLayout(context);
        maskViewLeft = ViewUtils.createLayout(context);
        maskViewBottom = ViewUtils.createLayout(context);
        maskViewRight = ViewUtils.createLayout(context);
        cropView = ViewUtils.createLayout(context);

        knobTopLeft = ViewUtils.createLayout(context);
        knobTopRight = ViewUtils.createLayout(context);
        knobBottomLeft = ViewUtils.createLayout(context);
        knobBottomRight = ViewUtils.createLayout(context);
        knobLeft = ViewUtils.createLayout(context);
        knobRight = ViewUtils.createLayout(context);
        knobTop = ViewUtils.createLayout(context);
        knobBottom = ViewUtils.createLayout(context);

        // Corner knobs each use their own drawable. The two horizontal edge knobs share one
        // drawable, and the two vertical ones share another.
        knobTopLeftImageView = new UIImageView(context, new CroppedBitmap(R.drawable.photoeditorcropknobtopleft));
        knobTopRightImageView = new UIImageView(context, new CroppedBitmap(R.drawable.photoeditorcropknobtopright));
        knobBottomLeftImageView = new UIImageView(context, new CroppedBitmap(R.drawable.photoeditorcropknobbottomleft));
        knobBottomRightImageView = new UIImageView(context, new CroppedBitmap(R.drawable.photoeditorcropknobbottomright));
        knobTopImageView = new UIImageView(context, new CroppedBitmap(R.drawable.photoeditorcropknobhorizontal));
        knobBottomImageView = new UIImageView(context, new CroppedBitmap(R.drawable.photoeditorcropknobhorizontal));
        knobLeftImageView = new UIImageView(context, new CroppedBitmap(R.drawable.photoeditorcropknobvertical));
        knobRightImageView = new UIImageView(context, new CroppedBitmap(R.drawable.photoeditorcropknobvertical));

        ViewExtensions.ensureViewId(this);

        // The image field and the scroll view both start from the same input bitmap.
        setImage(inputImage);
        float scale = PVApplication.density;
        scrollView.setImage(inputImage);
        // Pixel size divided by display density. Example: a 1080 x 720 pixel image at density 3
        // gives 360 x 240.
        this.imageViewWidth = inputImage.getSize().x /scale ;
        this.imageViewHeight = inputImage.getSize().y /scale;


        // MATRIX scale type makes ImageView draw the bitmap through its image matrix instead of
        // fitting it, so placement comes from the matrix the scroll view exposes via
        // getScrollViewMatrix.
        scrollView.setScaleType(ImageView.ScaleType.MATRIX);

        // Children are added in this order: image layer first, then the crop overlay container
        // holding the masks and frame, and the knobs last. This sets their child order in each
        // parent.
        ViewExtensions.addViewDetached(this, scrollViewContainer);
        ViewExtensions.addViewDetached(scrollViewContainer, scrollView);

        ViewExtensions.addViewDetached(this, cropViewContainer);
        ViewExtensions.addViewDetached(cropViewContainer, maskViewTop);
        ViewExtensions.addViewDetached(cropViewContainer, maskViewLeft);
        ViewExtensions.addViewDetached(cropViewContainer, maskViewRight);
        ViewExtensions.addViewDetached(cropViewContainer, maskViewBottom);
        ViewExtensions.addViewDetached(cropViewContainer, cropView);

        ViewExtensions.addViewDetached(cropViewContainer, knobTop);
        ViewExtensions.addViewDetached(cropViewContainer, knobLeft);
        ViewExtensions.addViewDetached(cropViewContainer, knobBottom);
        ViewExtensions.addViewDetached(cropViewContainer, knobRight);
        ViewExtensions.addViewDetached(cropViewContainer, knobTopLeft);
        ViewExtensions.addViewDetached(cropViewContainer, knobTopRight);
        ViewExtensions.addViewDetached(cropViewContainer, knobBottomLeft);
        ViewExtensions.addViewDetached(cropViewContainer, knobBottomRight);

        ViewExtensions.addViewDetached(knobTopLeft, knobTopLeftImageView);
        ViewExtensions.addViewDetached(knobTopRight, knobTopRightImageView);
        ViewExtensions.addViewDetached(knobBottomLeft, knobBottomLeftImageView);
        ViewExtensions.addViewDetached(knobBottomRight, knobBottomRightImageView);
        ViewExtensions.addViewDetached(knobTop, knobTopImageView);
        ViewExtensions.addViewDetached(knobBottom, knobBottomImageView);
        ViewExtensions.addViewDetached(knobLeft, knobLeftImageView);
        ViewExtensions.addViewDetached(knobRight, knobRightImageView);

        // Only the top-left knob is explicitly made clickable and focusable here.
        ViewExtensions.setClickableAndFocusable(knobTopLeft,true);

        // Each knob gets a CropHandleTouchListener bound to this view with its own index. The
        // indices do not follow the order in which the knobs are declared, so keep each knob-index
        // pairing intact when editing.
        knobTopLeft .setOnTouchListener(new CropHandleTouchListener(this, 7));
        knobTopRight .setOnTouchListener(new CropHandleTouchListener(this, 0));
        knobBottomLeft .setOnTouchListener(new CropHandleTouchListener(this, 1));
        knobBottomRight .setOnTouchListener(new CropHandleTouchListener(this, 2));
        knobTop .setOnTouchListener(new CropHandleTouchListener(this, 3));
        knobBottom .setOnTouchListener(new CropHandleTouchListener(this, 4));
        knobLeft .setOnTouchListener(new CropHandleTouchListener(this, 5));
        knobRight .setOnTouchListener(new CropHandleTouchListener(this, 6));


        // constraints
        d_2.x(scrollViewContainer).z(new ConstraintBlock(this,6));
        d_2.x(cropViewContainer).z(new ConstraintBlock(this,7));
        // The crop frame is outlined with a border of width 1 in UiColor.borderColor.
        ViewExtensions.wrapInHolder(cropView).setBorderColor(UiColor.borderColor);
        ViewExtensions.wrapInHolder(cropView).setBorderWidth(1f);
        // Frame and overlay container are set neither clickable nor focusable; only the knobs get
        // touch listeners here.
        ViewExtensions.setClickableAndFocusable(cropView,false);
        ViewExtensions.setClickableAndFocusable(cropViewContainer,false);

        UiColor color = UiColor.maskColor;

        // All four masks get the same maskColor tint at alpha 0.5, and none of them takes clicks
        // or focus.
        ViewExtensions.setBackgroundTint(maskViewTop,color.withAlpha(0.5d));
        ViewExtensions.setBackgroundTint(maskViewBottom,color.withAlpha(0.5d));
        ViewExtensions.setBackgroundTint(maskViewLeft,color.withAlpha(0.5d));
        ViewExtensions.setBackgroundTint(maskViewRight,color.withAlpha(0.5d));
        ViewExtensions.setClickableAndFocusable(maskViewTop, false);
        ViewExtensions.setClickableAndFocusable(maskViewBottom, false);
        ViewExtensions.setClickableAndFocusable(maskViewLeft, false);
        ViewExtensions.setClickableAndFocusable(maskViewRight, false);

        d_2.x(maskViewTop).z(new ConstraintBlock(this,8));
        d_2.x(maskViewBottom).z(new ConstraintBlock(this,9));
        d_2.x(maskViewLeft).z(new ConstraintBlock(this,10));
        d_2.x(maskViewRight).z(new ConstraintBlock(this,11));

        d_2.x(knobTopLeft).z(new ConstraintBlock(this,12));
        d_2.x(knobTopRight).z(new ConstraintBlock(this,13));
        d_2.x(knobBottomLeft).z(new ConstraintBlock(this,0));
        d_2.x(knobBottomRight).z(new ConstraintBlock(this,1));
        d_2.x(knobTop).z(new ConstraintBlock(this,2));
        d_2.x(knobBottom).z(new ConstraintBlock(this,3));
        d_2.x(knobLeft).z(new ConstraintBlock(this,4));
        d_2.x(knobRight).z(new ConstraintBlock(this,5));

        d_2.x(knobTopLeftImageView).z(new ViewStyler(27));
        d_2.x(knobTopRightImageView).z(new ViewStyler(28));
        d_2.x(knobBottomLeftImageView).z(new ViewStyler(29));
        d_2.x(knobBottomRightImageView).z(new MakerStepAction(0));
        d_2.x(knobLeftImageView).z(new MakerStepAction(1));
        d_2.x(knobRightImageView).z(new MakerStepAction(2));
        d_2.x(knobTopImageView).z(new MakerStepAction(3));
        d_2.x(knobBottomImageView).z(new MakerStepAction(4));
        // The scroll view starts at zero size. onLayout treats a zero width as the sign that
        // one-time setup has not run yet.
        ViewExtensions.setSizeDp(scrollView,0,0);

    }

    /**
     * Snaps an angle in degrees to the nearest quarter turn within -45..405. Boundary values go to
     * the lower turn, and anything outside the range returns 0. Example: 100 gives 90, 135 gives
     * 90, 136 gives 180, 400 gives 360, -60 gives 0.
     */
    public static float quantizeAngle(float angle) {
        if (angle >= -45f && angle <= 45f) return 0f;
        if (angle > 45f && angle <= 135f) return 90f;
        if (angle > 135f && angle <= 225f) return 180f;
        if (angle > 225f && angle <= 315f) return 270f;
        if (angle > 315f && angle <= 405f) return 360f;
        return 0f;
    }

    // False only for angles in the quarter turns around 90 and 270 degrees, where width and height swap.
    public static boolean isUpright(float angle) {
        return (angle >= -45f && angle <= 45f)
                || (!(angle > 45f && angle <= 135f)
                    && ((angle > 135f && angle <= 225f) || !(angle > 225f && angle <= 315f)));
    }

    /**
     * Refits the scroll view after a change of rotation, mirror, crop size or ratio. newAngle is
     * only used to measure the currently visible center, while the rotationAngle field is what
     * gets applied. When the two are equal, the method stops after updating transform, inset and
     * zoom; otherwise it also moves the offset so the same point stays centered at the new zoom.
     */
    public void layoutContent(float newAngle) {
        float quantizedAngle = quantizeAngle(newAngle);
        // Deviation in degrees from the nearest quarter turn; values above 45 only arise outside
        // quantizeAngle's range and are folded against a full turn. Example: 100 gives quantized
        // 90 and deviation 10.
        double angleRad = Math.abs(newAngle - quantizedAngle);
        if (angleRad > 45f) angleRad = Math.abs((float) angleRad - 360);
        double radians = (angleRad / 180) * Math.PI;
        float width = ViewExtensions.getBoundsRect(cropView).size().x;
        float height = ViewExtensions.getBoundsRect(cropView).size().y;
        // Bounding box of the crop frame tilted by that deviation. Example: a 200 x 100 frame at
        // 30 degrees gives boundW = 0.866*200 + 0.5*100 = 223.2 and boundH = 0.5*200 + 0.866*100 =
        // 186.6.
        double boundW = Math.abs(Math.cos(radians)) * width + Math.abs(Math.sin(radians)) * height;
        double boundH = Math.abs(Math.sin(radians)) * width + Math.abs(Math.cos(radians)) * height;
        Insets2 inset = scrollView.getContentInset();
        CgPoint offset = scrollView.getContentOffset();
        float oldH, oldV;
        // oldH is the vertical and oldV the horizontal center of the visible area in content
        // coordinates: half the box, plus inset, plus scroll offset. For sideways angles the box
        // sides are swapped because the content is turned a quarter.
        if (isUpright(newAngle)) {
            oldH = (float) (boundH / 2 + inset.top + offset.y);
            oldV = (float) (boundW / 2 + inset.left + offset.x);
        } else {
            oldH = (float) (boundW / 2 + inset.top + offset.y);
            oldV = (float) (boundH / 2 + inset.left + offset.x);
        }
        // Saved before the zoom changes below so the center can be rescaled by the zoom ratio.
        float oldZoom = scrollView.getZoomScale();
        rotating = true;
        // The transform uses the rotationAngle field, not newAngle. scrollView.angle takes
        // radians, and in both branches updateBounds runs before the mirror is set.
        float ang = (float) (rotationAngle / 180.0 * Math.PI);
        if (mirror) {
            scrollView.angle = ang;
            scrollView.updateBounds();
            scrollView.setMirror(true);
        }
        else {
            scrollView.angle = ang;
            scrollView.updateBounds();
            scrollView.setMirror(false);
        }
        // Content size and inset are recomputed before the zoom limits, because the minimum zoom
        // is derived from that content size.
        FloatOffset size = getScrollViewContentSize();
        scrollView.setContentInset(getScrollViewContentInset());
        // Minimum zoom is the larger of the two ratios, so the image covers the content size on
        // both axes. Example: content 300 x 200 and image 600 x 300 give 0.5 and 0.667, so the
        // minimum is 0.667.
        float nh = size.x / imageViewWidth;
        float nv = size.y / imageViewHeight;
        scrollView.setMinimumZoomScale(Math.max(nh, nv));
        // Maximum zoom is 10, raised to the minimum when the minimum is larger, so the range is
        // never empty.
        scrollView.setMaximumZoomScale(Math.max(scrollView.getMinimumZoomScale(), 10f));
        // Reaching the minimum turns the flag back on, so later layouts keep the image pinned at
        // minimum zoom.
        if (scrollView.getZoomScale() <= scrollView.getMinimumZoomScale())
            tryToMinimizeScrollView = true;
        if (tryToMinimizeScrollView)
            scrollView.setZoomScale(scrollView.getMinimumZoomScale());
        // Orientation changed logic
        if (newAngle == rotationAngle) {
            // Same angle: there is nothing to recenter, and the zoom and inset updates above are
            // the whole change.
            return;
        }
        // New bounding box, this time for the deviation of rotationAngle from its quarter turn,
        // computed the same way as boundW/boundH.
        angleRad = Math.abs(rotationAngle - getCenterAngle());
        radians = (angleRad / 180) * Math.PI;
        float newBoundW = (float) (Math.abs(Math.cos(radians)) * width + Math.abs(Math.sin(radians)) * height);
        float newBoundH = (float) (Math.abs(Math.sin(radians)) * width + Math.abs(Math.cos(radians)) * height);
        float newZoom = scrollView.getZoomScale();
        float h, v;
        // The saved center scales with the zoom change. Example: zoom going from 1 to 1.5 moves a
        // center at 200 to 300.
        if (isUpright(newAngle) && isUpright(rotationAngle)) {
            float zoomRatio = newZoom / oldZoom;
            h = oldH * zoomRatio;
            v = zoomRatio * oldV;
        } else {
            float zoomRatio = newZoom / oldZoom;
            h = oldH * zoomRatio;
            v = oldV * zoomRatio;
        }
        // Full zoomed image size, the upper limit for the visible area.
        float contentWidth = imageViewWidth * newZoom;
        float contentHeight = imageViewHeight * newZoom;
        Insets2 newContentInset = scrollView.getContentInset();
        float newContentOffsetX, newContentOffsetY;
        // New offset is the center minus half the visible box minus the inset, clamped to the
        // range [-inset, content - box - inset]. The upper clamp runs second, so it decides when
        // the box is larger than the content. Example: v = 300, newBoundW = 200 and inset.left =
        // 20 give an offset of 180.
        if (isUpright(rotationAngle)) {
            newContentOffsetX = v - newBoundW / 2f - newContentInset.left;
            newContentOffsetY = h - newBoundH / 2f - newContentInset.top;
            if (newContentOffsetX < -newContentInset.left) {
                newContentOffsetX = -newContentInset.left;
            }
            if (newContentOffsetX + newContentInset.left + newBoundW > contentWidth) {
                newContentOffsetX = contentWidth - newBoundW - newContentInset.left;
            }
            if (newContentOffsetY < -newContentInset.top) {
                newContentOffsetY = -newContentInset.top;
            }
            if (newContentOffsetY + newContentInset.top + newBoundH > contentHeight) {
                newContentOffsetY = contentHeight - newBoundH - newContentInset.top;
            }
        } else {
            // Sideways angles swap the box sides, newBoundH along x and newBoundW along y, with
            // the same clamping.
            newContentOffsetX = v - newBoundH / 2f - newContentInset.left;
            newContentOffsetY = h - newBoundW / 2f - newContentInset.top;
            if (newContentOffsetX < -newContentInset.left) {
                newContentOffsetX = -newContentInset.left;
            }
            if (newContentOffsetX + newContentInset.left + newBoundH > contentWidth) {
                newContentOffsetX = contentWidth - newBoundH - newContentInset.left;
            }
            if (newContentOffsetY < -newContentInset.top) {
                newContentOffsetY = -newContentInset.top;
            }
            if (newContentOffsetY + newContentInset.top + newBoundW > contentHeight) {
                newContentOffsetY = contentHeight - newBoundW - newContentInset.top;
            }
        }
        scrollView.setContentOffset(new CgPoint(newContentOffsetX, newContentOffsetY));
    }

    /**
     * Zooms and scrolls so that the area described by cropRect, measured against the reference
     * rect cropRect1, fills the crop frame. The origin difference between the two rects is mapped
     * to scroll axes by the quarter turn, added to the old inset plus offset, multiplied by the
     * zoom factor, and then reduced by the new inset.
     */
    public void applyCropRect(CgRect cropRect1, CgRect cropRect) {
        float oldContentInsetLeft = scrollView.getContentInset().left;
        float oldContentInsetTop = scrollView.getContentInset().top;
        float oldContentOffsetX = scrollView.getContentOffset().x;
        float oldContentOffsetY = scrollView.getContentOffset().y;
        // Zoom factor that fits cropRect into the crop frame size. Example: frame 300 x 200 and
        // cropRect 150 x 120 give min(2, 1.667) = 1.667.
        float scale = Math.min(cropViewWidth / cropRect.size().x, cropViewHeight / cropRect.size().y);
        // Inset is computed from the current cropViewWidth/Height, so those fields must already
        // hold the frame size to fit.
        Insets2 inset = getScrollViewContentInset();
        float newContentOffsetX, newContentOffsetY;
        // At 90 the rects' y difference drives the scroll x, and their right-edge difference
        // drives the scroll y. At 180 both axes are measured from the far edges, and at 270 the
        // roles of 90 are mirrored. Only these exact center angles take the rotated branches; 0
        // and 360 fall to the last one.
        if (getCenterAngle() == 90f) {
            newContentOffsetX = ((cropRect.origin().y - cropRect1.origin().y) + (oldContentInsetLeft + oldContentOffsetX)) * scale - inset.left;
            newContentOffsetY = (((cropRect1.origin().x + cropRect1.size().x) - cropRect.origin().x - cropRect.size().x)
                    + (oldContentInsetTop + oldContentOffsetY)) * scale - inset.top;
        } else if (getCenterAngle() == 180f) {
            newContentOffsetX = (((cropRect1.origin().x + cropRect1.size().x) - cropRect.origin().x - cropRect.size().x)
                    + (oldContentInsetLeft + oldContentOffsetX)) * scale - inset.left;
            newContentOffsetY = (((cropRect1.origin().y + cropRect1.size().y) - cropRect.origin().y - cropRect.size().y)
                    + (oldContentInsetTop + oldContentOffsetY)) * scale - inset.top;
        } else if (getCenterAngle() == 270f) {
            newContentOffsetX = (((cropRect1.origin().y + cropRect1.size().y) - cropRect.origin().y - cropRect.size().y)
                    + (oldContentInsetLeft + oldContentOffsetX)) * scale - inset.left;
            newContentOffsetY = ((cropRect.origin().x - cropRect1.origin().x) + (oldContentInsetTop + oldContentOffsetY)) * scale - inset.top;
        } else {
            // Example: an origin shift of (20, 10), old inset plus offset of (50, 40) and scale 2
            // give (140 - inset.left, 100 - inset.top).
            newContentOffsetX = ((cropRect.origin().x - cropRect1.origin().x) + (oldContentInsetLeft + oldContentOffsetX)) * scale - inset.left;
            newContentOffsetY = ((cropRect.origin().y - cropRect1.origin().y) + (oldContentInsetTop + oldContentOffsetY)) * scale - inset.top;
        }
        // Only the lower bound is clamped here, which keeps the offset from going past the leading
        // inset.
        if (newContentOffsetX < -inset.left) {
            newContentOffsetX = -inset.left;
        }
        if (newContentOffsetY < -inset.top) {
            newContentOffsetY = -inset.top;
        }
        // The order matters: zoom first, then the inset for the new state, then the offset that
        // was computed from the old inset and offset.
        scrollView.setZoomScale(scrollView.getZoomScale() * scale);
        scrollView.setContentInset(getScrollViewContentInset());
        scrollView.setContentOffset(new CgPoint(newContentOffsetX, newContentOffsetY));
    }

    /**
     * Current rotation snapped to 0, 90, 180, 270 or 360.
     */
    public float getCenterAngle() {
        return quantizeAngle(rotationAngle);
    }

    public CgRect getCropPanBeginRect() {
        return this.cropPanBeginRect;
    }

    public CgRect getCropRectInImageView() {
        return ViewExtensions.getBoundsRect(cropView);
    }

    public double getCropResizeDuration() {
        return this.cropResizeDuration;
    }

    public ConstraintLayout getCropView() {
        return this.cropView;
    }

    public DownloadTask getCropViewContainer() {
        return this.cropViewContainer;
    }

    public float getCropViewHeight() {
        return this.cropViewHeight;
    }

    public Float getCropViewRatio() {
        return this.cropViewRatio;
    }

    public float getCropViewWidth() {
        return this.cropViewWidth;
    }

    public float getCropViewX() {
        return this.cropViewX;
    }

    public float getCropViewY() {
        return this.cropViewY;
    }

    /**
     * Returns null both when no delegate was set and when the weak reference has been cleared.
     */
    public ViewDelegate getDelegate() {
        WeakReference<ViewDelegate> wr = this._delegate;
        if (wr != null) {
            return wr.get();
        }
        return null;
    }

    public CroppedBitmap getImage() {
        return this.image;
    }

    public float getImage90DegreeAngle() {
        return this.image90DegreeAngle;
    }

    public float getImageViewHeight() {
        return this.imageViewHeight;
    }

    public float getImageViewWidth() {
        return this.imageViewWidth;
    }

    public CroppedBitmap getInputImage() {
        return this.inputImage;
    }

    public ConstraintLayout getKnobBottom() {
        return this.knobBottom;
    }

    public UIImageView getKnobBottomImageView() {
        return this.knobBottomImageView;
    }

    public ConstraintLayout getKnobBottomLeft() {
        return this.knobBottomLeft;
    }

    public UIImageView getKnobBottomLeftImageView() {
        return this.knobBottomLeftImageView;
    }

    public ConstraintLayout getKnobBottomRight() {
        return this.knobBottomRight;
    }

    public UIImageView getKnobBottomRightImageView() {
        return this.knobBottomRightImageView;
    }

    public float getKnobHeight() {
        return this.knobHeight;
    }

    public ConstraintLayout getKnobLeft() {
        return this.knobLeft;
    }

    public UIImageView getKnobLeftImageView() {
        return this.knobLeftImageView;
    }

    public ConstraintLayout getKnobRight() {
        return this.knobRight;
    }

    public UIImageView getKnobRightImageView() {
        return this.knobRightImageView;
    }

    public ConstraintLayout getKnobTop() {
        return this.knobTop;
    }

    public UIImageView getKnobTopImageView() {
        return this.knobTopImageView;
    }

    public ConstraintLayout getKnobTopLeft() {
        return this.knobTopLeft;
    }

    public UIImageView getKnobTopLeftImageView() {
        return this.knobTopLeftImageView;
    }

    public ConstraintLayout getKnobTopRight() {
        return this.knobTopRight;
    }

    public UIImageView getKnobTopRightImageView() {
        return this.knobTopRightImageView;
    }

    public float getKnobWidth() {
        return this.knobWidth;
    }

    public float getMarginH() {
        return this.marginH;
    }

    public float getMarginV() {
        return this.marginV;
    }

    public ConstraintLayout getMaskViewBottom() {
        return this.maskViewBottom;
    }

    public ConstraintLayout getMaskViewLeft() {
        return this.maskViewLeft;
    }

    public ConstraintLayout getMaskViewRight() {
        return this.maskViewRight;
    }

    public ConstraintLayout getMaskViewTop() {
        return this.maskViewTop;
    }

    public float getMinCropSize() {
        return this.minCropSize;
    }

    public boolean getMirror() {
        return this.mirror;
    }

    public float getRotationAngle() {
        return this.rotationAngle;
    }

    public int getRotationDuration() {
        return this.rotationDuration;
    }

    public ZoomImageView getScrollView() {
        return this.scrollView;
    }

    public ConstraintLayout getScrollViewContainer() {
        return this.scrollViewContainer;
    }

    /**
     * Inset that centers the crop frame inside the container once both are turned by the full
     * rotationAngle: half the difference of their rotated bounding boxes on each axis. Taking
     * absolute sine and cosine makes 90 and 270 swap width and height. Example at 0 degrees:
     * container 400 x 600 and frame 300 x 200 give 50 left and right, 200 top and bottom.
     */
    public Insets2 getScrollViewContentInset() {
        double angleRad = rotationAngle;
        double radians = (angleRad / 180) * Math.PI;
        double sinA = Math.abs(Math.sin(radians));
        double cosA = Math.abs(Math.cos(radians));
        float containerWidth = ViewExtensions.getBoundsRect(scrollViewContainer).size().x;
        float containerHeight = ViewExtensions.getBoundsRect(scrollViewContainer).size().y;
        float cropWidth = cropViewWidth;
        float cropHeight = cropViewHeight;
        double outerWidth = containerWidth * cosA + containerHeight * sinA;
        double outerHeight = containerWidth * sinA + containerHeight * cosA;

        double innerWidth = cropWidth * cosA + cropHeight * sinA;
        double innerHeight = cropWidth * sinA + cropHeight * cosA;
        double inset;
        if (isUpright(rotationAngle)) {
            inset = (outerWidth - innerWidth) / 2; // left-right
            double tb = (outerHeight - innerHeight) / 2; // top-bottom
            return new Insets2(tb, inset, tb, inset);
        } else {
            inset = (outerHeight - innerHeight) / 2; // top-bottom
            double lr = (outerWidth - innerWidth) / 2; // left-right
            return new Insets2(inset, lr, inset, lr);
        }
    }

    /**
     * Smallest size with the image's aspect ratio that still contains the crop frame tilted by its
     * deviation from the nearest quarter turn. For sideways quarters the frame's sides are swapped
     * first. Example, upright with no tilt: a 300 x 200 frame and image ratio 2 give sum1 300 and
     * sum2 200; 2 is not below 1.5, so the height is 200 and the width 400.
     */
    public FloatOffset getScrollViewContentSize() {
        double radians = Math.abs((rotationAngle - getCenterAngle()) / 180.0 * Math.PI);
        if (!isUpright(rotationAngle)) {
            float newWidth, newHeight;
            float mrs = imageViewWidth / imageViewHeight;
            float sum1 = (float)(cropViewHeight * Math.cos(radians) + cropViewWidth * Math.sin(radians));
            float sum2 = (float)(cropViewHeight * Math.sin(radians) + cropViewWidth * Math.cos(radians));
            // If the image is narrower than the tilted frame, width is the limit and height
            // follows from the ratio; otherwise height is the limit.
            if (mrs < sum1 / sum2) {
                newWidth = sum1;
                newHeight = newWidth / mrs;
            } else {
                newHeight = sum2;
                newWidth = newHeight * mrs;
            }
            return new FloatOffset(newWidth, newHeight);
        } else {
            float newWidth, newHeight;
            float mrs = imageViewWidth / imageViewHeight;
            double sum1 = cropViewWidth * Math.cos(radians) + cropViewHeight * Math.sin(radians);
            double sum2 = cropViewWidth * Math.sin(radians) + cropViewHeight * Math.cos(radians);
            if (mrs < sum1 / sum2) {
                newWidth = (float) sum1;
                newHeight = newWidth / mrs;
            } else {
                newHeight = (float) sum2;
                newWidth = newHeight * mrs;
            }
            return new FloatOffset(newWidth, newHeight);
        }
    }

    public Matrix getScrollViewMatrix() {
        return scrollView.getScrollImageMatrix();
    }

    /**
     * Size of the container's bounding box after turning by the full rotationAngle, with width and
     * height swapped first for sideways angles. Example: a 400 x 600 container gives 400 x 600 at
     * 0 degrees and 600 x 400 at 90.
     */
    public FloatOffset getScrollViewSize() {
        double radians = (rotationAngle / 180.0) * Math.PI;
        double tpSin = Math.abs(Math.sin(radians));
        double tpCos = Math.abs(Math.cos(radians));
        if (!isUpright(rotationAngle)) {
            float h = ViewExtensions.getBoundsRect(scrollViewContainer).size().y;
            float v = ViewExtensions.getBoundsRect(scrollViewContainer).size().x;
            double newWidth = v * tpCos + h * tpSin;
            double newHeight = v * tpSin + h * tpCos;
            return new FloatOffset(newWidth, newHeight);
        } else {
            float h = ViewExtensions.getBoundsRect(scrollViewContainer).size().x;
            float v = ViewExtensions.getBoundsRect(scrollViewContainer).size().y;
            double newWidth = h * tpCos + v * tpSin;
            double newHeight = h * tpSin + v * tpCos;
            return new FloatOffset(newWidth, newHeight);
        }
    }

    public boolean getTryToMinimizeScrollView() {
        return this.tryToMinimizeScrollView;
    }

    public WeakReference<ViewDelegate> get_delegate() {
        return this._delegate;
    }

    // Hook in layout: apply initial crop rect and scrollView size
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The parent layout runs first, so the bounds read below are current.
        super.onLayout(changed, left, top, right, bottom);
        float width = ViewExtensions.getBoundsRect(cropViewContainer).size().x;
        float height = ViewExtensions.getBoundsRect(cropViewContainer).size().y;
        float sizeWidth = ViewExtensions.getBoundsRect(cropView).size().x;

        // First pass with a measured container while the crop frame still has zero width: pick the
        // starting ratio and apply a RotationAction. The trailing 0 or 1 depends on whether the
        // container is wider than that ratio. Example: container 400 x 600 and ratio 1.5 give
        // 0.667, not above 1.5, so 1 is used.
        if (width > 0f && height > 0f && sizeWidth == 0f) {
            float initRatio = (cropViewRatio == null) ? (imageViewWidth / imageViewHeight) : cropViewRatio;
            if (width / height > initRatio) {
                d_2.x(cropView).B(new RotationAction(this, initRatio, 0));
            } else {
                d_2.x(cropView).B(new RotationAction(this, initRatio, 1));
            }
            cropView.requestLayout();
            cropViewWidth = ViewExtensions.getBoundsRect(cropView).size().x;
            cropViewHeight = ViewExtensions.getBoundsRect(cropView).size().y;
        }

        // One-time setup once the frame has a size and the scroll view still has the zero size set
        // in the constructor. It caches the frame size, sizes the scroll view to the rotated
        // container box, registers as delegate and sets the content size to the image size. It
        // then calls layoutContent(0), which returns early as long as rotationAngle is still 0.
        if (ViewExtensions.getBoundsRect(scrollView).size().x == 0f
                && ViewExtensions.getBoundsRect(cropView).size().x > 0f
                && ViewExtensions.getBoundsRect(cropView).size().y > 0f) {
            cropViewWidth = ViewExtensions.getBoundsRect(cropView).size().x;
            cropViewHeight = ViewExtensions.getBoundsRect(cropView).size().y;
            FloatOffset size = getScrollViewSize();
            d_2.x(scrollView).z(new SizedLayoutStep(size,1));
            scrollView.setDelegate(this);
            scrollView.setContentSize(new FloatOffset(imageViewWidth, imageViewHeight));
            layoutContent(0);
        }
        // The parent layout runs again after the sizing steps above.
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * Largest rect of ratio r centered in the container, using marginH on the sides when width
     * limits it or marginV top and bottom when height limits it. A null ratio keeps the crop
     * frame's current aspect. Example: container 400 x 600 and r = 1.5 give 1.5 > 0.667, so x 20,
     * width 360, height 240, y 180.
     */
    public CgRect computeCropRect(Float ratio) {
        float width = ViewExtensions.getBoundsRect(cropViewContainer).size().x;
        float height = ViewExtensions.getBoundsRect(cropViewContainer).size().y;
        float r = (ratio != null) ? ratio : (ViewExtensions.getBoundsRect(cropView).width / ViewExtensions.getBoundsRect(cropView).height);
        float cx,cy,cw,ch;
        if (r > width / height) {
            cx = marginH;
            cw = width - 2 * marginH;
            ch = cw / r;
            cy = (height - ch) / 2;
        } else {
            cy = marginV;
            ch = height - 2 * marginV;
            cw = ch * r;
            cx =(width - cw) / 2;
        }
        return new CgRect(cx,cy,cw,ch);
    }

    public void setCropPanBeginRect(CgRect cropPanBeginRect) {
        this.cropPanBeginRect = cropPanBeginRect;
    }

    public void setCropView(ConstraintLayout cropView) {
        this.cropView = cropView;
    }

    public void setCropViewContainer(DownloadTask cropViewContainer) {
        this.cropViewContainer = cropViewContainer;
    }

    public void setCropViewHeight(float cropViewHeight) {
        this.cropViewHeight = cropViewHeight;
    }

    public void setCropViewRatio(Float cropViewRatio) {
        this.cropViewRatio = cropViewRatio;
    }

    public void setCropViewWidth(float cropViewWidth) {
        this.cropViewWidth = cropViewWidth;
    }

    public void setCropViewX(float cropViewX) {
        this.cropViewX = cropViewX;
    }

    public void setCropViewY(float cropViewY) {
        this.cropViewY = cropViewY;
    }

    /**
     * Null clears the reference instead of wrapping null.
     */
    public void setDelegate(ViewDelegate delegate) {
        if (delegate != null) {
            this._delegate = new WeakReference<>(delegate);
        } else {
            this._delegate = null;
        }
    }

    public void setImage(CroppedBitmap image) {
        this.image = image;
    }

    public void setImage90DegreeAngle(float image90DegreeAngle) {
        this.image90DegreeAngle = image90DegreeAngle;
    }

    public void setImageViewHeight(float imageViewHeight) {
        this.imageViewHeight = imageViewHeight;
    }

    public void setImageViewWidth(float imageViewWidth) {
        this.imageViewWidth = imageViewWidth;
    }

    public void setInputImage(CroppedBitmap inputImage) {
        this.inputImage = inputImage;
    }

    public void setKnobBottom(ConstraintLayout knobBottom) {
        this.knobBottom = knobBottom;
    }

    public void setKnobBottomImageView(UIImageView imageView) {
        this.knobBottomImageView = imageView;
    }

    public void setKnobBottomLeft(ConstraintLayout knobBottomLeft) {
        this.knobBottomLeft = knobBottomLeft;
    }

    public void setKnobBottomLeftImageView(UIImageView imageView) {
        this.knobBottomLeftImageView = imageView;
    }

    public void setKnobBottomRight(ConstraintLayout knobBottomRight) {
        this.knobBottomRight = knobBottomRight;
    }

    public void setKnobBottomRightImageView(UIImageView imageView) {
        this.knobBottomRightImageView = imageView;
    }

    public void setKnobLeft(ConstraintLayout knobLeft) {
        this.knobLeft = knobLeft;
    }

    public void setKnobLeftImageView(UIImageView imageView) {
        this.knobLeftImageView = imageView;
    }

    public void setKnobRight(ConstraintLayout knobRight) {
        this.knobRight = knobRight;
    }

    public void setKnobRightImageView(UIImageView imageView) {
        this.knobRightImageView = imageView;
    }

    public void setKnobTop(ConstraintLayout knobTop) {
        this.knobTop = knobTop;
    }

    public void setKnobTopImageView(UIImageView imageView) {
        this.knobTopImageView = imageView;
    }

    public void setKnobTopLeft(ConstraintLayout knobTopLeft) {
        this.knobTopLeft = knobTopLeft;
    }

    public void setKnobTopLeftImageView(UIImageView imageView) {
        this.knobTopLeftImageView = imageView;
    }

    public void setKnobTopRight(ConstraintLayout knobTopRight) {
        this.knobTopRight = knobTopRight;
    }

    public void setKnobTopRightImageView(UIImageView imageView) {
        this.knobTopRightImageView = imageView;
    }

    public void setMaskViewBottom(ConstraintLayout maskViewBottom) {
        this.maskViewBottom = maskViewBottom;
    }

    public void setMaskViewLeft(ConstraintLayout maskViewLeft) {
        this.maskViewLeft = maskViewLeft;
    }

    public void setMaskViewRight(ConstraintLayout maskViewRight) {
        this.maskViewRight = maskViewRight;
    }

    public void setMaskViewTop(ConstraintLayout maskViewTop) {
        this.maskViewTop = maskViewTop;
    }

    /**
     * Only stores the flag; the scroll view is mirrored on the next layoutContent call.
     */
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setRotating(boolean rotating) {
        this.rotating = rotating;
    }

    /**
     * Only stores the angle; layoutContent applies it to the scroll view.
     */
    public void setRotationAngle(float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setScrollView(ZoomImageView scrollView) {
        this.scrollView = scrollView;
    }

    public void setScrollViewContainer(ConstraintLayout scrollViewContainer) {
        this.scrollViewContainer = scrollViewContainer;
    }

    public void setTryToMinimizeScrollView(boolean tryToMinimizeScrollView) {
        this.tryToMinimizeScrollView = tryToMinimizeScrollView;
    }

    public void set_delegate(WeakReference<ViewDelegate> delegateRef) {
        this._delegate = delegateRef;
    }

    /**
     * True when the state differs from the untouched image: an angle other than 0 or 360,
     * mirroring, a crop aspect that differs from the image aspect, or a zoom other than the
     * computed minimum.
     */
    public boolean hasRotationChange() {
        if (rotationAngle != 0f && rotationAngle != 360f) {
            return true;
        }
        if (mirror) {
            return true;
        }
        // A zero image size would divide by zero in the ratios below, so it counts as no change.
        if (imageViewWidth == 0f || imageViewHeight == 0f) {
            return false;
        }

        // Ratios are rounded to 3 decimals by MetadataReader.round before comparing, so tiny
        // float differences don't count as a change.
        float imageW = MetadataReader.round(imageViewWidth / imageViewHeight, 3);
        float cropW = MetadataReader.round(ViewExtensions.getBoundsRect(cropView).width / ViewExtensions.getBoundsRect(cropView).height, 3);
        // Same minimum-zoom formula that layoutContent uses, compared exactly against the current
        // zoom.
        float scrollViewScale = Math.max(getScrollViewContentSize().x / imageViewWidth, getScrollViewContentSize().y / imageViewHeight);

        if (scrollViewScale != getScrollView().getZoomScale() || (imageW != cropW)) {
            return true;
        }
        return false;

    }

    /**
     * Stores the new frame size before the layout step, so a following layoutContent already works
     * with it.
     */
    public void resizeCrop(Float ratio) {

        CgRect cropRect2 = computeCropRect(ratio);
        cropViewWidth =  cropRect2.size().x;
        cropViewHeight =  cropRect2.size().y;
        d_2.x(cropView).B(new LayoutBlock(4,cropRect2,this));
    }
    /**
     * The order matters: flag and ratio are set first, resizeCrop updates the cached frame size,
     * and then layoutContent(rotationAngle) refits zoom and inset. Because the argument equals
     * rotationAngle, layoutContent returns before its recentering step.
     */
    public void applyCropRatio(float ratio, boolean tryToMinimize) {
        tryToMinimizeScrollView = tryToMinimize;
        // Set aspect ratio
        cropViewRatio = ratio;
        // Resize cropRect
        resizeCrop(ratio);
        // Update layout
        layoutContent(rotationAngle);
    }



    // ---- the names the crop tools' callers use (ToolClickListener, ClickRouter) ----
    public void applyRotation(float angle) { layoutContent(angle); }
    /**
     * Same result as hasRotationChange, so crop aspect and zoom count as changes too, not only
     * rotation.
     */
    public boolean hasChanges() { return hasRotationChange(); }
    public void applyAspectRatio(float ratio, boolean tryToMinimize) { applyCropRatio(ratio, tryToMinimize); }
    /**
     * Null means no fixed ratio.
     */
    public Float getAspectRatio() { return cropViewRatio; }
    public void setAspectRatio(Float ratio) { cropViewRatio = ratio; }
    public boolean getFlipped() { return mirror; }
    /**
     * Only stores the flag; the scroll view is mirrored on the next layoutContent call.
     */
    public void setFlipped(boolean flipped) { mirror = flipped; }
    public float getImageWidth() { return imageViewWidth; }
    public float getImageHeight() { return imageViewHeight; }
}
