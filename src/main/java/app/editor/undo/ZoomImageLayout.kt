/*
 * A zoomable image layout: a SubsamplingScaleImageView fills the layout, and refreshDrawView can
 * stack a UIImageView overlay (drawView) and a touch view above it. refreshDrawView sizes the
 * overlay to the image's fitted rectangle and records initialRealScale, the image-view scale at
 * which the whole image just fits. The zoom properties express the image view's absolute scales
 * relative to that fit scale. After each scale or center change, updateDrawViewTransform moves the
 * overlay so it tracks the image, and viewToImagePoint maps a view point back through that same
 * transform. currentScale, lastCenter and initialRealScale are shared by all of these, so
 * refreshDrawView(true) has to run once the image view is laid out and its source size is known.
 */
package app.editor.undo

import android.content.Context
import android.graphics.PointF
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.cloud.ui.MakerAction
import app.editor.addAction
import app.gesture.TouchHandler
import app.numeric.toRoundedInt
import app.ui.ActionLambda2
import app.ui3.CgPoint
import app.ui3.CroppedBitmap
import app.ui3.FloatOffset
import app.ui3.ScaleCenterListener
import app.ui3.ViewExtensions
import app.units.asFloat
import cn.evnemex.pv.PVApplication
import cn.evnemex.pv.utilities.UIImageView
import com.bumptech.glide.d_2
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class ZoomImageLayout(context: Context) : ConstraintLayout(context) {

    @JvmField val imageView = SubsamplingScaleImageView(context).also { ViewExtensions.ensureViewId(it) }
    /**
     * Not added in init: only refreshDrawView(true) adds it, after the draw view, so it sits on
     * top and receives touches first.
     */
    var touchView = View(context).also { ViewExtensions.ensureViewId(it) }

    init {
        ViewExtensions.ensureViewId(this)
        ViewExtensions.addViewDetached(this, imageView)
        d_2.x(imageView).addAction(MakerAction(4))
        touchView.setClickable(true)
        touchView.setOnTouchListener(TouchHandler(2, this))
    }

    var pinchAction: ScaleGestureDetector.OnScaleGestureListener = PinchZoomListener(this)
    /**
     * Built once from the value pinchAction holds at construction, so assigning pinchAction later
     * does not change this detector.
     */
    val pinchGesture : ScaleGestureDetector = ScaleGestureDetector(context, pinchAction)
    var drawView: UIImageView? = null

    var ifDown = false
    var panStarted = false

    var pinching = false
    var ifCanPan = true

    var lastPoint: CgPoint = CgPoint.ZERO;
    /**
     * Stays 1.0 until refreshDrawView(true) sets it; every zoom property divides or multiplies by
     * it.
     */
    var initialRealScale = 1.0
    /**
     * currentScale and lastCenter mirror the image view's absolute scale and its source-space
     * center; they must be updated before updateDrawViewTransform, which reads only these copies.
     */
    @JvmField var currentScale = 1.0
    @JvmField var lastCenter = PointF()

    /** Pan callback: phase (0 start, 1 end, 2 move) and the point in draw-view coordinates. */
    var listener: ((Int, CgPoint) -> Any?)? = null
    /**
     * panListener and touchCallback are aliases of listener, so setting either one replaces the
     * callback for both.
     */
    var panListener: ((Int, CgPoint) -> Any?)?
        get() = listener
        set(value) { listener = value }
    var touchCallback: ((Int, CgPoint) -> Any?)?
        get() = listener
        set(value) { listener = value }

    /** The view the touch view covers: the image view, which fills this layout. */
    @JvmField val contentView: View = imageView

    /** Turns drawing with the finger (the touch view over the image) on or off. */
    fun setTouchEnabled(enabled: Boolean) {
        // Disabling only turns the touch view off and keeps any draw view; enabling builds the
        // overlay only when none exists yet.
        touchView.isEnabled = enabled
        // Drawing on the photo (the mosaic) needs the draw layer over it: built when touches are turned on.
        if (enabled && drawView == null) refreshDrawView(true)
    }

    fun setDrawingEnabled(enabled: Boolean) = setTouchEnabled(enabled)

    /**
     * Inverts updateDrawViewTransform: it undoes the overlay's scale about its center and then its
     * translation. Example: d = 2, overlay bounds x = 0 and width = 100, anchor.x = 0, point.x =
     * 50 gives (50 - (0 - 50)) / 2 = 50, so the center maps to the center. drawView must be
     * non-null here, or the !! throws.
     */
    fun viewToImagePoint(point: CgPoint) : CgPoint {
        // Zoom relative to the fitted size, for example 2.0 when the image view's scale is twice
        // initialRealScale.
        val d = currentScale / initialRealScale

        // Scroll position of the image center, in points.
        val pos = CgPoint(
                toRoundedInt(lastCenter.x * currentScale / PVApplication.density),
                toRoundedInt(lastCenter.y * currentScale / PVApplication.density)
        )

        // Offset of the scaled draw view from its centered position.
        val anchor = CgPoint(
                ViewExtensions.getBoundsRect(drawView!!).width * d / 2.0 - pos.x,
                ViewExtensions.getBoundsRect(drawView!!).height * d / 2.0 - pos.y
        )

        // The scaled overlay's left edge is x - width/2·(d - 1). The offset from that edge is
        // divided by d, and then the translation is removed, also divided by d.
        val realX = (point.x - (ViewExtensions.getBoundsRect(drawView!!).x - ViewExtensions.getBoundsRect(drawView!!).width / 2f * (d - 1))) / d - anchor.x / d
        val realY = (point.y - (ViewExtensions.getBoundsRect(drawView!!).y - ViewExtensions.getBoundsRect(drawView!!).height / 2f * (d - 1))) / d - anchor.y / d

        return CgPoint(realX, realY)
    }

    /**
     * Always detaches the current draw view and the touch view. With false, both stay detached.
     * With true, a new overlay is built and the touch view is re-added after it.
     */
    fun refreshDrawView(reportEvent: Boolean) {
        drawView?.let { view ->
            ViewExtensions.removeFromParent(view)
            drawView = null
        }
        ViewExtensions.removeFromParent(touchView)

        if (reportEvent) {
            drawView = UIImageView(context)
            ViewExtensions.addViewDetached(this, drawView!!)
            ViewExtensions.addViewDetached(this, touchView)

            val layoutParams = drawView!!.layoutParams as ViewGroup.LayoutParams
            // Fit the image into the view, keeping its aspect ratio
            if (imageView.sWidth.toDouble() / imageView.sHeight > imageView.width.toDouble() / imageView.height) {
                layoutParams.width = imageView.width
                layoutParams.height = imageView.sHeight * imageView.width / imageView.sWidth
            } else {
                layoutParams.width = imageView.sWidth * imageView.height / imageView.sHeight
                layoutParams.height = imageView.height
            }
            drawView!!.layoutParams = layoutParams
            d_2.x(drawView!!).addAction(MakerAction(5))

            // The same test places the frame directly and centers the short side. In the example,
            // top = (1000 - 500)/2 = 250, bottom = 750 and initialRealScale = 1000/2000 = 0.5.
            if (imageView.sWidth.toDouble() / imageView.sHeight > imageView.width.toDouble() / imageView.height) {
                drawView!!.left = 0
                drawView!!.right = layoutParams.width
                drawView!!.top = (imageView.height - layoutParams.height) / 2
                drawView!!.bottom = drawView!!.top + layoutParams.height
                initialRealScale = imageView.width.toDouble() / imageView.sWidth
            } else {
                drawView!!.left = (imageView.width - layoutParams.width) / 2
                drawView!!.right = drawView!!.left + layoutParams.width
                drawView!!.top = 0
                drawView!!.bottom = layoutParams.height
                initialRealScale = imageView.height.toDouble() / imageView.sHeight
            }

            // Seeded from the image view's current state, so the overlay matches the image before
            // any zoom happens.
            lastCenter = imageView.center ?: PointF()
            currentScale = imageView.scale.toDouble()
            updateDrawViewTransform()
            d_2.x(touchView).addAction(ActionLambda2(26, this))
        }
    }

/**
 * Only swaps the image: the overlay and initialRealScale keep the previous image's fit until
 * refreshDrawView(true) runs again.
 */
fun setImage(imageSource: ImageSource) {
    imageView.setImage(imageSource)
}

    /**
     * With initialRealScale 0.5, setting maximumZoomScale to 4 stores an absolute maxScale of 2,
     * and reading it back gives 2 / 0.5 = 4.
     */
    var maximumZoomScale: Float
        get() = imageView.maxScale / initialRealScale.toFloat()
        set(value) {
            imageView.maxScale = value * initialRealScale.toFloat()
        }

    var minimumZoomScale: Float
        get() = imageView.minScale / initialRealScale.toFloat()
        set(value) {
            imageView.minScale = value * initialRealScale.toFloat()
        }

    /**
     * Clamps in relative units, converts to an absolute scale, constrains the center, applies
     * both, and then syncs the cached state and the overlay. Example: initialRealScale 0.5 and
     * absolute maxScale 2 give a relative max of 4, so a value of 6 clamps to 4 and applies 4·0.5
     * = 2.
     */
    var zoomScale: Float
        get() = imageView.scale / initialRealScale.toFloat()
        set(value) {
            with (imageView) {
                var targetScale = value.toDouble()

                val maxScale = this.maxScale / initialRealScale
                val minScale = this.minScale / initialRealScale
                // Implement max (maxScale) and min (minScale) scales
                if (targetScale > maxScale) targetScale = maxScale
                if (targetScale < minScale) targetScale = minScale

                targetScale *= initialRealScale

                // Falls back to the origin when the image view has no center yet; constrainCenter
                // then corrects this object in place.
                var center = center ?: PointF()
                constrainCenter(targetScale, center)
                setScaleAndCenter(targetScale.toFloat(), center)

                currentScale = targetScale;
                lastCenter = center;
                updateDrawViewTransform();
            }
        }


    /**
     * Clamps center, in source pixels, so the image cannot be dragged past the view edges. Along
     * an axis where the image is smaller than the visible area, the center is pinned so the image
     * stays centered. Example: a 1000×1000 view at scale 0.5 shows 2000×2000 of the source. For a
     * 2000×1000 source, pctY = 500, and both y bounds become 1000 - 500 = 500, so center.y is
     * forced to 500 and center.x to 1000.
     */
    fun constrainCenter(targetScale: Double, center: PointF) {
        with(imageView) {
            val scaleWidth = ViewExtensions.getBoundsRect(imageView).width.asFloat / targetScale
            val scaleHeight = ViewExtensions.getBoundsRect(imageView).height.asFloat / targetScale

            val contentSize = FloatOffset(scaleWidth.toFloat(), scaleHeight.toFloat())

            // Extra space on each side when the visible area is larger than the image
            var pctX = 0f
            var pctY = 0f
            if (contentSize.x > sWidth.toFloat()) pctX = (contentSize.x - sWidth.toFloat()) / 2
            if (contentSize.y > sHeight.toFloat()) pctY = (contentSize.y - sHeight.toFloat()) / 2

            // Limit movement
            if ((center.x + pctX) < contentSize.x / 2) center.x = contentSize.x / 2 - pctX
            if (center.x > sWidth.toFloat() - contentSize.x / 2 + pctX) center.x = sWidth.toFloat() - contentSize.x / 2 + pctX

            if (center.y + pctY < contentSize.y / 2) center.y = contentSize.y / 2 - pctY
            if (center.y > sHeight.toFloat() - contentSize.y / 2 + pctY) center.y = sHeight.toFloat() - contentSize.y / 2 + pctY
        }
    }

    /**
     * Does nothing when there is no overlay. The scale acts about the overlay's pivot, and the
     * translation then shifts it by how far the image center has scrolled from the overlay's
     * centered position.
     */
    fun updateDrawViewTransform() {
        drawView?.run {
            val realZoom = currentScale / initialRealScale
            // Set scale
            scaleX = realZoom.toFloat();
            scaleY = realZoom.toFloat();

            val cgZoom = realZoom;

            // Scroll position of the image center, in points.
            val pos = CgPoint(
                    toRoundedInt(lastCenter.x * currentScale / PVApplication.density),
                    toRoundedInt(lastCenter.y * currentScale / PVApplication.density)
            );

            // Offset of the scaled draw view from its centered position.
            val anchor = CgPoint(
                    ViewExtensions.getBoundsRect(this).width * cgZoom / 2.0 - pos.x,
                    ViewExtensions.getBoundsRect(this).height * cgZoom / 2.0 - pos.y
            );

            this.translationX = anchor.x.asFloat
            this.translationY = anchor.y.asFloat
        }
    }

    /**
     * The local currentScale shadows the field, which is left unchanged. The scale and center are
     * read before setImage replaces the image, and are handed to the ScaleCenterListener
     * registered as the image event listener. A null bitmap makes the !! throw.
     */
    fun setBitmapImage(it: CroppedBitmap) {
        imageView.apply {
            val currentScale = scale
            val currentCenter = center

            setOnImageEventListener(ScaleCenterListener(imageView, currentScale, currentCenter))
            setImage(ImageSource.cachedBitmap(it.bitmap!!))
        }
    }
}
