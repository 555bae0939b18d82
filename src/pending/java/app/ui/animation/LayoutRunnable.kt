/*
 * Runs one of three scrollbar actions on a ConstraintSide host: hiding, laying out or showing,
 * chosen by the mode given at construction. Hiding fades the track and thumb out over 200 ms and
 * slides them off the edge they sit on. It does nothing if the host blocks hiding or the scrollbar
 * is already hidden. Layout pins track and thumb to the padded side edge, which is the left in RTL
 * and the right otherwise, offsets the thumb by thumbOffset, and places the popup label beside the
 * thumb. Showing hands both views to the edge treatment and then calls postAutoHide.
 */
package app.ui.animation

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.math.MathUtils
import kotlin.math.max

/**
 * Mode 0 hides the track and thumb, mode 1 lays out track, thumb and popup,
 * any other mode shows them again and schedules the hiding.
 */
class LayoutRunnable(@JvmField val host: ConstraintSide, @JvmField val mode: Int) : Runnable {
    override fun run() {
        // The mode is fixed per instance, so an instance performs the same action each time it is
        // run.
        when (mode) {
            0 -> {
                with(host) {
                    // The early return skips the whole hide and leaves the track and thumb exactly
                    // as they are.
                    if (hideBlocked) {
                        return
                    }
                    val helper = edgeTreatment
                    val helperView = helper.view
                    if (helper.scrollbarShown) {
                        // Clearing the flag before animating means a second hide run during the
                        // fade finds it false and does nothing.
                        helper.scrollbarShown = false
                        val isRTL = helperView.layoutDirection == View.LAYOUT_DIRECTION_RTL
                        // Sliding by the wider of the two views moves both fully out; for example,
                        // a track of 8 px and a thumb of 24 px give a 24 px slide.
                        val maxSideWidth = max(trackView.width, thumbView.width)

                        // Slide out only when the track sits on the view's edge
                        val sideSlideInWidth = if (isRTL) {
                            // In RTL the bar sits on the left, so it slides by a negative amount;
                            // a track not flush with x = 0 only fades.
                            if (trackView.left == 0) {
                                (-maxSideWidth.toFloat())
                            } else {
                                0.0f
                            }
                        } else {
                            if (trackView.right == helperView.width) {
                                // For example, with a view width of 1080 and the track's right
                                // edge also at 1080, both views slide 24 px to the right.
                                maxSideWidth.toFloat()
                            } else {
                                0.0f
                            }
                        }

                        // Both views share the offset, duration and interpolator, so they fade and
                        // move together.
                        trackView.animate().alpha(0.0f).translationX(sideSlideInWidth).setDuration(200)
                                            .setInterpolator(EdgeTreatment.HIDE_INTERPOLATOR).start()
                        thumbView
                            .animate().alpha(0.0f).translationX(sideSlideInWidth).setDuration(200)
                                            .setInterpolator(EdgeTreatment.HIDE_INTERPOLATOR).start()
                    }
                }
            }
            1 -> {
                with (host) {
                    val trackWidthPx = trackWidth
                    val thumbHeightPx = thumbHeight
                    val contentView = view
                    val thumbWidthPx = thumbWidth
                    val thumb = thumbView
                    val texts = popupView

                    updateVisibility()

                    val track = trackView
                    track.visibility = if (isShowing) View.VISIBLE else View.INVISIBLE
                    thumb.visibility = if (isShowing) View.VISIBLE else View.INVISIBLE

                    if (! isShowing) {
                        texts.visibility = View.INVISIBLE
                    } else {
                        val layoutDirection = contentView.layoutDirection
                        // The host view's layout direction is copied to all three child views so
                        // their own content mirrors with it.
                        track.layoutDirection = layoutDirection
                        thumb.layoutDirection = layoutDirection
                        texts.layoutDirection = layoutDirection
                        val isRTL = (layoutDirection == View.LAYOUT_DIRECTION_RTL)

                        val width = contentView.width
                        val height = contentView.height
                        // getPadding() must return non-null here, or the !! throws
                        // NullPointerException.
                        val padding = getPadding()!!

                        // For example, in LTR a width of 1080, right padding 0 and track width 24
                        // give track bounds 1056..1080; in RTL the track starts at the left
                        // padding.
                        val trackLeft = if (isRTL) padding.left else width - padding.right - trackWidthPx
                        val trackRight = trackWidthPx + trackLeft
                        // A zero or negative width or height skips layoutView, so the track keeps
                        // whatever bounds it had before.
                        if (trackRight > trackLeft) {
                            val trackBottom = height - padding.bottom
                            val trackTop = padding.top
                            if (trackBottom > trackTop) {
                                layoutView(track, trackLeft, trackTop, trackRight, trackBottom)
                            }
                        }
                        val thumbLeft = if (isRTL) padding.left else width - padding.right - thumbWidthPx
                        // The thumb's offset is counted from the top padding; for example, padding
                        // 16 and offset 200 give thumbTop 216.
                        val thumbTop = thumbOffset + padding.top
                        val thumbRight = thumbLeft + thumbWidthPx
                        if (thumbRight > thumbLeft) {
                            val thumbBottom = thumbTop + thumbHeightPx
                            if (thumbBottom > thumbTop) {
                                layoutView(thumb, thumbLeft, thumbTop, thumbRight, thumbBottom)
                            }
                        }

                        contentHelper.refresh()

                        // No popup text is supplied here
                        val text: CharSequence? = null
                        val textVisible = !TextUtils.isEmpty(text)
                        texts.visibility = if (textVisible) View.VISIBLE else View.INVISIBLE
                        if (textVisible) {
                            val textLabelLayoutParams = texts.layoutParams as FrameLayout.LayoutParams
                            // The label is measured again only when its text changes. Its
                            // available width is the view width minus horizontal padding, thumb
                            // width and horizontal margins. Its available height is the view
                            // height minus vertical padding and vertical margins.
                            if (texts.text != text) {
                                texts.text = text
                                texts.measure(
                                    ViewGroup.getChildMeasureSpec(
                                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                                        padding.left + padding.right + thumbWidthPx +
                                            textLabelLayoutParams.leftMargin + textLabelLayoutParams.rightMargin,
                                        textLabelLayoutParams.width
                                    ),
                                    ViewGroup.getChildMeasureSpec(
                                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
                                        padding.top + padding.bottom +
                                            textLabelLayoutParams.topMargin + textLabelLayoutParams.bottomMargin,
                                        textLabelLayoutParams.height
                                    )
                                )
                            }

                            val textLabelWidth = texts.measuredWidth
                            val textLabelHeight = texts.measuredHeight

                            // Compute the position of the text label beside the thumb
                            val textLabelLeft = if (isRTL) {
                                padding.left + thumbWidthPx + textLabelLayoutParams.leftMargin
                            } else {
                                // The LTR case puts the label's right edge just left of the thumb;
                                // for example, 1080 - 0 - 24 - 8 - 100 gives 948.
                                width - padding.right - thumbWidthPx - textLabelLayoutParams.rightMargin - textLabelWidth
                            }
                            val gravity = textLabelLayoutParams.gravity
                            // The label's anchor is taken from its horizontal gravity bits:
                            // CENTER_HORIZONTAL gives half its height, RIGHT gives its full
                            // height, and anything else gives 0.
                            val textAnchorY = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                                Gravity.CENTER_HORIZONTAL -> textLabelHeight / 2
                                Gravity.RIGHT -> textLabelHeight
                                else -> 0
                            }

                            // The thumb's anchor comes from the vertical gravity bits: the middle
                            // of its padded content, its top padding, or its height minus its
                            // bottom padding. Any other value falls back to the top padding.
                            val thumbAnchorY = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                                Gravity.CENTER_VERTICAL -> {
                                    val paddingTop = thumb.paddingTop
                                    (thumbHeightPx - paddingTop - thumb.paddingBottom) / 2 + paddingTop
                                }
                                Gravity.TOP -> thumb.paddingTop
                                Gravity.BOTTOM -> thumbHeightPx - thumb.paddingBottom
                                else -> thumb.paddingTop
                            }

                            // Keep the label inside the padded area
                            val textLabelTop = MathUtils.clamp(
                                thumbTop + thumbAnchorY - textAnchorY,
                                padding.top + textLabelLayoutParams.topMargin,
                                height - padding.bottom - textLabelLayoutParams.bottomMargin - textLabelHeight
                            )
                            // For example, thumbTop 216, thumb anchor 30 and label anchor 20 give
                            // a top of 226 if that is within the clamp bounds; the label is then
                            // laid out at its measured size.
                            layoutView(texts, textLabelLeft, textLabelTop, textLabelLeft + textLabelWidth, textLabelHeight + textLabelTop)
                        }
                    }
                }
            }
            else -> {
                with(host) {
                    // This branch handles any mode other than 0 or 1.
                    updateVisibility()
                    // When isShowing is false after updateVisibility, nothing is shown and no hide
                    // is scheduled.
                    if (isShowing) {
                        edgeTreatment.show(trackView, thumbView)
                        postAutoHide()
                    }
                }
            }
        }
    }
}
