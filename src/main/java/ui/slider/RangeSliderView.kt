/*
 * Draws a horizontal slider with a high handle, an optional low handle, a filled span between them
 * and a floating value label. Touches turn a horizontal position into value, and every range or
 * value setter calls refresh, which re-anchors the handles and span as fractions of the parent.
 * refresh also moves the label, a separate WindowManager view that is added when the slider is
 * attached and removed when it is detached. The delegate hears about drag moves and releases.
 */
package ui.slider

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui2.ViewHolderRecord
import app.ui3.CgRect
import app.ui3.CroppedBitmap
import app.ui3.Level2
import app.ui3.UiColor
import app.ui3.addSubview
import app.ui3.backgroundTint
import app.ui3.bounds
import app.ui3.ensureViewId
import androidx.core.view.isInvisible
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIImageView
import com.bumptech.glide.d_2
import dimens.dpToPx
import dimens.dpToPxRounded
import dimens.pxToDp
import dimens.pxToDpInt
import java.lang.ref.WeakReference
import layouts.createLayout

class RangeSliderView (context2: Context): ConstraintLayout(context2) {
    /**
     * The delegate is held weakly, so the slider never keeps its listener alive; the getter
     * returns null once that listener has been collected.
     */
    var _delegate: WeakReference<RangeSliderDelegate>? = null
    var delegate: RangeSliderDelegate?
        get() = _delegate?.get()
        set(e) {
            _delegate = if(e == null) null else WeakReference(e)
        }

    var minimumValue = 0.0
    set(s) {
        field = s
        refresh()
    }

    /**
     * The high handle position comes from value; lowValue positions the second handle.
     */
    var value = 0f
    set(t) {
        field = t
        refresh()
    }

    var lowValue = 0.0
    set(x) {
        field = x
        refresh()
    }

    var maximumValue = 1.0
    set(r) {
        field = r
        refresh()
    }

    var showDegree: Boolean
    get() = valuePopupView.showDegree
    set(z) {
        run {
            valuePopupView.showDegree = z
        }
    }

    // The setter only recolours the low track; the getter keeps returning the initial colour
    var tintColor: UiColor = UiColor.fromResource(R.color.colorAccent)
        set(value) {
            lowTrack.backgroundTint = value
        }

    var trackImage: CroppedBitmap = CroppedBitmap(0)
    set(newValue) {
        field = newValue
        trackImageView.setImage(field)
    }

    var highHandleImageNormal: CroppedBitmap = CroppedBitmap(0)
    set(newValue) {
        field = newValue
        highHandleImageNormalView.setImage(field)
    }

    var lowHandleImageNormal: CroppedBitmap = CroppedBitmap(0)
    set(newValue) {
        field = newValue
        lowHandleImageNormalView.setImage(field)
    }

    /**
     * When set, refresh hides the low handle and low track and draws the track image from the left
     * edge to the high handle.
     */
    private var lowHandleHidden = false

    fun setLowHandleHidden(z: Boolean) {
        lowHandleHidden = z
        refresh()
    }

    val highHandleImageNormalView = UIImageView(context2)
    val lowHandleImageNormalView = UIImageView(context2)
    val trackImageView = UIImageView(context2)

    var stepValue: Double = 1.0

    /**
     * These window parameters are reused by refresh and by the attach listener for the floating
     * label.
     */
    val mLayoutParams = WindowManager.LayoutParams()
    val lowTrack = createLayout(context2)
    var lastFrame = CgRect.ZERO
    /**
     * True only between a successful addView and detachment; refresh checks it before updating the
     * label window.
     */
    var attahced = false
    lateinit var valuePopupView: ValuePopupView
    @JvmField val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * Returns 0 when no ancestor is a ViewHolderRecord or any link in the chain is null.
     */
    val topInset: Int
        get() {
            // Walk up the parents to the nearest ViewHolderRecord
            var view: ViewGroup? = parent as? ViewGroup
            while (view != null && view !is ViewHolderRecord) {
                view = view.parent as? ViewGroup
            }
            return (view as? ViewHolderRecord)?.weakPureCodeToolbarFragment?.currentItem?.getTopInset()?.pxToDpInt()?: 0
        }

    /**
     * Always returns true, so this view consumes every touch sequence it receives.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean  {
        event?.let {
            // The touch x is converted to dp and scaled to the range. For example, with min 0, max
            // 100 and a width of 200, a touch at 50 gives changeX = 100 × 50 / 200 = 25.
            val changeX = (maximumValue - minimumValue) * it.x.pxToDp() / bounds.width
            var newValue = minimumValue + changeX

            // Clamping keeps drags past either edge at the range limits.
            if (newValue >= maximumValue) {
                newValue = maximumValue
            }
            if(newValue <= minimumValue) {
                newValue = minimumValue
            }

            this.value = newValue.toFloat()

            // The label fades in over 500 ms on touch down; the delegate is not called for down
            // events.
            if (it.action == MotionEvent.ACTION_DOWN) {
                valuePopupView.animate().alpha(1.0f).setDuration(500).setListener(object :AnimatorListenerAdapter(){
                    override fun onAnimationEnd(animation: Animator) {
                    }
                }).start()
                return true
            } else if (it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_CANCEL) {
                // On release the value is truncated toward zero, so 42.8 becomes 42.0 before the
                // delegate sees it.
                this.value = this.value.toInt().toFloat()
                valuePopupView.animate().alpha(0f).setDuration(500).setListener(object :AnimatorListenerAdapter(){
                    override fun onAnimationEnd(animation: Animator) {
                    }
                }).start()
                delegate?.let { delegate -> delegate.sliderReleased(this.value) ; return true }
            } else if (it.action == MotionEvent.ACTION_MOVE) {
                delegate?.let { delegate -> delegate.sliderChanging(this.value) ; return true }
            }
        }
        return true
    }

    /**
     * Repositions the children from the current values and also moves the label window.
     */
    fun refresh()
    {
        val lowRange = maximumValue - minimumValue
        // An empty range returns before any division, leaving the layout and label unchanged.
        if (lowRange == 0.0) return

        val highRange = value - minimumValue
        // The fraction is not clamped. For example, min 0, max 10 and value 7 give 0.7.
        val highValuePercent = highRange / lowRange

        d_2.x(highHandleImageNormalView).B{ make ->
            make.leader.equalToRatio(parent, highValuePercent)
        }

        // Only the track image stays visible, ending at the high handle's ratio.
        if (lowHandleHidden) {
            lowHandleImageNormalView.isInvisible = true
            lowTrack.isInvisible = true
            trackImageView.isInvisible = false

            d_2.x(trackImageView).B{ make ->
                make.trailer.equalToRatio(parent, highValuePercent)
            }
        }
        else {
            lowHandleImageNormalView.isInvisible = false
            val lowValuePercent = (lowValue - minimumValue) / (maximumValue - minimumValue)
            d_2.x(lowHandleImageNormalView).B{ make ->
                make.leader.equalToRatio(parent, lowValuePercent)
            }

            // The image track covers the span when value is above lowValue; otherwise lowTrack
            // covers it. For example, min 0, max 10, low 3 and value 7 give leftRatio 0.3 and
            // widthRatio 0.4.
            if (value > lowValue) {
                val leftRatio = (lowValue - minimumValue) / (maximumValue - minimumValue)
                val widthRatio = (value - lowValue) / (maximumValue - minimumValue)
                lowTrack.isInvisible = true
                trackImageView.isInvisible = false

                d_2.x(trackImageView).B{ make ->
                    make.leader.equalToRatio(parent, leftRatio)
                    make.trailer.equalToRatio(parent, widthRatio)
                }
            } else {
                // With value at or below lowValue the span runs from value up to lowValue instead.
                val leftRatio = (value - minimumValue) / (maximumValue - minimumValue)
                val widthRatio = (lowValue - value) / (maximumValue - minimumValue)
                lowTrack.isInvisible = false
                trackImageView.isInvisible = true

                d_2.x(lowTrack).B{ make ->
                    make.leader.equalToRatio(parent, leftRatio)
                    make.trailer.equalToRatio(parent, widthRatio)
                }
            }
        }

        val location = IntArray(2)
        // The label is placed in window coordinates, so the handle's location is read in window
        // space and not relative to the parent.
        highHandleImageNormalView.getLocationInWindow(location)

        val offsetX = location[0]
        val offsetY = location[1]

        // Place the value popup just above the high handle
        val labelBound = offsetY - topInset.dpToPx() - 24.dpToPx() - 5.dpToPx()

        mLayoutParams.width = 30.dpToPx()
        mLayoutParams.height = 24.dpToPx()
        // The 30 dp wide label is centred on a point 7.5 dp right of the handle's left edge. At a
        // density of 2 and offsetX 300, x = 300 + 15 − 30 = 285.
        mLayoutParams.x = offsetX + 7.5.dpToPxRounded() - 15.dpToPx()
        mLayoutParams.y = labelBound

        // updateViewLayout is only valid for a view currently added to the window manager, so it
        // runs only while attached; the label text updates either way.
        if (attahced) windowManager.updateViewLayout(valuePopupView, mLayoutParams)
        valuePopupView.setValue(value)
    }

    /**
     * The child views are added in drawing order: background layer, low track, track image, low
     * handle, then high handle on top.
     */
    init {
        ensureViewId()

        val layer = ConstraintLayout(context)
        layer.ensureViewId()
        layer.backgroundTint = UiColor.trackBackground
        addSubview(layer)
        d_2.x(layer).B{ make ->
            make.edges.equal(parent, 2.dpToPx())
        }

        addSubview(lowTrack)
        // This applies the initial tint, because the tintColor setter only runs on later
        // assignments.
        lowTrack.backgroundTint = tintColor

        trackImageView.setImage(trackImage)
        trackImageView.setContentMode( Level2.LARGE)
        addSubview(trackImageView)

        lowHandleImageNormalView.setImage(lowHandleImageNormal)
        addSubview(lowHandleImageNormalView)

        highHandleImageNormalView.setImage(highHandleImageNormal)
        addSubview(highHandleImageNormalView)

        valuePopupView = ValuePopupView(context)
        valuePopupView.alpha = 0f

        // The 200 × 200 size and position are placeholders; refresh overwrites them before the
        // label is shown.
        mLayoutParams.gravity = Gravity.TOP or Gravity.START

        mLayoutParams.width = 200
        mLayoutParams.height = 200
        mLayoutParams.format = PixelFormat.TRANSLUCENT
        // Not focusable and not touch-modal, so the floating label never takes key focus or
        // touches outside its bounds.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION

        mLayoutParams.x = 200
        mLayoutParams.y = 200

        valuePopupView.isClickable = false
        valuePopupView.isFocusable = false

        // These assignments go through the setters, which push the drawables into image views
        // already created above.
        lowHandleImageNormal = CroppedBitmap(R.drawable.photoeditorslidercenter)
        trackImage = CroppedBitmap(R.drawable.photoeditorslidertrackimage)
        highHandleImageNormal = CroppedBitmap(R.drawable.photoeditorsliderknob)

        addOnAttachStateChangeListener (object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // attahced becomes true only if addView succeeds. On failure, a Button with a
                // message is added using the same window parameters instead.
                kotlin.runCatching { windowManager.addView(valuePopupView, mLayoutParams); attahced = true }.let {
                    result -> result.onFailure {
                        Button(context).also {
                        it.text = "！新增浮框遇到问题！进入设置，重新启用“显示变换值”"
                        windowManager.addView(it, mLayoutParams)
                    }
                }
            }
            }

            // The flag is cleared first so that refresh stops updating, and a failed removeView is
            // ignored.
            override fun onViewDetachedFromWindow(v: View) {
                attahced = false
                kotlin.runCatching { windowManager.removeView(valuePopupView) }
            }
        })
    }
}
