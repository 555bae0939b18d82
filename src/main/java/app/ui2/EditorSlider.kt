/*
 * A slider view built from a background track, a filled track and a thumb image, used by a
 * VideoPlayerFragment for scrubbing. Setting the minimum, maximum or value re-places the thumb and
 * resizes the filled track through updateThumbPosition. Touches map the horizontal position
 * linearly onto the value range, clamp it, and report each press, drag and release to a delegate
 * that is held weakly and cast to VideoPlayerFragment. When the slider is that fragment's
 * progressSlider, a press resets the scrub state and pauses playback, and a release clears the
 * scrub labels, runs any pending exact seek and schedules a delayed player action. lastTouchPoint
 * carries the previous touch position into each drag report.
 */
package app.ui2

import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.cast.PlayState
import app.cast.PlayerLambda
import app.cast.VideoPlayerFragment
import app.editor2.ViewFactory
import app.ui.ColorPickerBinder
import app.ui.ViewAttachListener
import app.ui3.CgPoint
import app.ui3.CgRect
import app.ui3.CroppedBitmap
import app.ui3.FloatOffset
import app.ui3.SelectionScope
import app.ui3.UiColor
import app.ui3.ViewExtensions as ViewUtils
import app.ui3.launchDelayed
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIImageView
import com.bumptech.glide.d_2
import com.google.android.gms.internal.measurement.t_2
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SeekParameters
import app.notify.PlayerSeeker
import app.util.MathUtils

class EditorSlider(
    context: Context,
) : ConstraintLayout(context) {

    /**
     * Each range or value setter re-lays out the thumb at once. An equal minimum and maximum
     * leaves the layout unchanged, because updateThumbPosition returns early.
     */
    var minimumValue: Double = 0.0
        set(value) {
            field = value
            updateThumbPosition()
        }
    var maximumValue: Double = 1.0
        set(value) {
            field = value
            updateThumbPosition()
        }
    var value: Float = 0.0f
        set(value) {
            field = value
            updateThumbPosition()
        }
    @JvmField
    var thumbSize: FloatOffset = FloatOffset(11, 15)
    var tintColor: UiColor = UiColor.fromResource(R.color.colorAccent)
        set(value) {
            field = value
            ViewUtils.setBackgroundTint(trackView, value)
        }

    var maximumTrackTintColor: UiColor = UiColor.defaultTrackColor
        set(value) {
            field = value
            ViewUtils.setBackgroundTint(backTrack, value)
        }

    /**
     * A weak reference, so the slider does not keep its delegate alive. Assigning null to delegate
     * clears it.
     */
    var _delegate: WeakReference<EditorSliderDelegate>? = null

    var delegate: EditorSliderDelegate?
        get() = _delegate?.get()
        set(value) {
            _delegate = if (value == null) null else WeakReference(value)
        }

    val trackView: ConstraintLayout = ViewFactory.createLayout(context)
    val backTrack: ConstraintLayout = ViewFactory.createLayout(context)
    /**
     * Never null: the thumbImage setter replaces null with CroppedBitmap(0) before storing it and
     * showing it in thumbImageView.
     */
    var _thumbImage: CroppedBitmap = CroppedBitmap(0)

    var thumbImage: CroppedBitmap?
        get() = _thumbImage
        set(value) {
            val image = value ?: CroppedBitmap(0)
            _thumbImage = image
            thumbImageView.setImage(image)
        }

    @JvmField
    var thumbImageView: UIImageView = UIImageView(context).also { ViewUtils.ensureViewId(it) }

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL.
     */
    @JvmField var tracking = false
    var lastFrame: CgRect = CgRect.ZERO

    /**
     * Null before the first touch, so a drag that arrives without a press reports CgPoint.ZERO as
     * its start.
     */
    var lastTouchPoint: CgPoint? = null

    /**
     * Runs after thumbImageView's initializer, which is declared above it, so the thumbImage
     * setter can use the view. The order of the add calls sets the drawing order: backTrack first,
     * then trackView, with the thumb on top.
     */
    init {
        ViewUtils.ensureViewId(this)

        ViewUtils.setBackgroundTint(backTrack, maximumTrackTintColor)
        ViewUtils.addViewDetached(this, backTrack)
        d_2.x(backTrack).B(EditorSliderConstraints(this, 0))
        ViewUtils.setBackgroundTint(trackView, tintColor)
        ViewUtils.addViewDetached(this, trackView)

        thumbImage = CroppedBitmap(R.drawable.photoeditorsliderknob)
        ViewUtils.addViewDetached(this, thumbImageView)
        d_2.x(thumbImageView).B(EditorSliderConstraints(this, 1))

        d_2.x(trackView).B(EditorSliderConstraints(this, 2))

        addOnAttachStateChangeListener(ViewAttachListener(14, ColorPickerBinder(12, this)))
    }

    /**
     * Returns 0 when no ContentLayout ancestor or toolbar is found; otherwise the toolbar's bar
     * height is converted from dp to pixels.
     */
    val topInset: Int get() {
        // Walks up the hierarchy to the enclosing ContentLayout.
        var view: ViewGroup? = parent as? ViewGroup
        while (view != null && view !is ContentLayout) {
            view = view.parent as? ViewGroup
        }
        val toolbar = (view as? ContentLayout)?.weakPureCodeToolbarFragment?.toolbar
        if (toolbar != null) {
            return MathUtils.dpToPx(toolbar.barHeight())
        }
        return 0
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.performClick()
        // Null or NaN events are consumed without changing the value or notifying the delegate.
        if (event == null || event.x.isNaN() || event.y.isNaN()) {
            return true
        }

        // Maps the touch position onto the value range.
        val x = MathUtils.toPoints(event.x)

        // With minimum 0, maximum 10, a width of 200 and an x of 50, the value is 10 * 50 / 200 +
        // 0 = 2.5. An x past either edge clamps to 10 or 0.
        value = max(minimumValue, min(maximumValue, (maximumValue - minimumValue) * x / ViewUtils.frame(this).width + minimumValue)).toFloat()
        if (event.action == MotionEvent.ACTION_DOWN) {
            tracking = true
            val startDelegate = delegate
            if (startDelegate != null) {
                // The delegate must be a VideoPlayerFragment, or this cast throws.
                val fragment = startDelegate as VideoPlayerFragment
                if (this == fragment.progressSlider) {
                    fragment.scrubSpeed = 1.0f
                    fragment.scrubValue = null
                    // If playback was running, it pauses for the scrub, and resumeAfterSeek
                    // records that pause.
                    if (fragment.playState == PlayState.playing) {
                        fragment.pausePlayback()
                        fragment.resumeAfterSeek = true
                    }
                    fragment.showControls()
                    fragment.cancelHideControls()
                }
            }
            // On a press, the start and end points reported are the same touch point.
            val dragDelegate = delegate
            if (dragDelegate != null) {
                (dragDelegate as VideoPlayerFragment).sliderValueChanged(
                    this,
                    CgPoint(t_2.h(event), ViewFactory.touchY(event)),
                    CgPoint(t_2.h(event), ViewFactory.touchY(event)),
                )
            }
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            val from = lastTouchPoint ?: CgPoint.ZERO
            val moveDelegate = delegate
            if (moveDelegate != null) {
                (moveDelegate as VideoPlayerFragment).sliderValueChanged(
                    this,
                    from,
                    CgPoint(t_2.h(event), ViewFactory.touchY(event)),
                )
            }
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            tracking = false
            val endDelegate = delegate
            if (endDelegate != null) {
                val fragment = endDelegate as VideoPlayerFragment
                if (this == fragment.progressSlider) {
                    fragment.scrubSpeed = 1.0f
                    fragment.scrubValue = null
                    fragment.scrubSpeedLabel.setText("")
                    fragment.scrubHintLabel.setText("")
                    fragment.scrubLabelTimer?.invalidate()
                    fragment.scrubLabelTimer = null
                    fragment.hideThumbnail(null)
                    fragment.isSeekInProgress = false
                    // A pending position is sought with EXACT seek parameters, and only when it
                    // differs from the player's current position. It is cleared either way.
                    val pending = fragment.pendingSeekPosition
                    if (pending != null) {
                        if (pending != fragment.player.currentPosition) {
                            fragment.player.setSeekParameters(SeekParameters.EXACT)
                            fragment.player.seekTo(fragment.pendingSeekPosition!!)
                        }
                        fragment.pendingSeekPosition = null
                    }
                    // PlayerLambda(fragment, 7) runs 200 ms after release.
                    launchDelayed(SelectionScope(), 200L, PlayerLambda(fragment, 7))
                }
            }
        }
        // Stored after every handled event and used as the start point of the next drag.
        lastTouchPoint = CgPoint(t_2.h(event), ViewFactory.touchY(event))

        return true
    }

    /** On a new frame (ColorPickerBinder 12): the filled track's width follows the slider's, so the thumb and track are placed again. */
    fun layoutSubviews() = updateThumbPosition()

    fun updateThumbPosition() {
        val range = maximumValue - minimumValue
        // A zero range would give an infinite or NaN bias, so the layout is left as it is.
        if (range == 0.0) return

        // With minimum 0, maximum 10 and a value of 2.5, normalizedValue is 0.25. With a frame
        // width of 200 and a thumbSize.x of 20, the filled track becomes 0.25 * 180 = 45 wide.
        val normalizedValue = (value - minimumValue) / range
        val layoutParams = thumbImageView.layoutParams as LayoutParams
        layoutParams.horizontalBias = normalizedValue.toFloat()
        thumbImageView.layoutParams = layoutParams
        ViewUtils.setHidden(trackView, false)
        ViewUtils.setWidth(trackView, normalizedValue * (ViewUtils.frame(this).width - thumbSize.x))
        requestLayout()
    }
}
