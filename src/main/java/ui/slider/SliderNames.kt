/*
 * Names the range slider's layout anchors and turns a fraction into ConstraintSet edits. A leading
 * call records its share in leads, so that the trailing call on the same view can keep the range's
 * start while setting its width.
 */
package ui.slider

import app.ui.ConstraintMaker
import app.ui.ViewConstraint
import app.ui.LayoutAnchor
import androidx.constraintlayout.widget.ConstraintSet

/** Hears the range slider's value: while it moves, and once when the finger lifts (the hosts' CropActions). */
typealias RangeSliderDelegate = CropActions

/** The leading and trailing anchors under the slider's names. */
val ConstraintMaker.leader: ViewConstraint get() = leading
val ConstraintMaker.trailer: ViewConstraint get() = trailing

/**
 * The slider's places as fractions (0 to 1) of the parent's width: the leader puts the view's leading edge at that
 * share (a bias between the parent's edges), the trailer makes the view that share wide from its leader (or from the
 * parent's leading edge): refresh() gives the track a leader at the low value and a trailer of the range's width.
 */
@Suppress("UNUSED_PARAMETER")
fun ViewConstraint.equalToRatio(parent: Any?, ratio: Number) {
    // A null constraints set throws here; ratio is clamped, so 1.3 acts as 1 and -0.2 as 0.
    val set = constraints!!; val id = view.id; val r = ratio.toFloat().coerceIn(0f, 1f)
    set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
    set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
    set.centerVertically(id, ConstraintSet.PARENT_ID) // handles and tracks on the slider's middle line (they sat at its top)
    if (constraintDirection != LayoutAnchor.right) { leads[view] = r; set.setHorizontalBias(id, r); return }
    flags?.hasWidth = true
    set.constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT); set.constrainPercentWidth(id, r)
    // With width share r the free space is 1 - r, so the bias is lead / (1 - r): a leader of 0.2
    // and a trailer of 0.5 give bias 0.4, putting the left edge at 0.4 × 0.5 = 0.2. The lead is
    // removed once read; with no lead the view starts at the parent's left.
    set.setHorizontalBias(id, if (r >= 1f) 0f else ((leads.remove(view) ?: 0f) / (1 - r)).coerceIn(0f, 1f))
}

/** Each view's leader share, read by its trailer in the same block. */
private val leads = java.util.WeakHashMap<android.view.View, Float>()

/** The anchor on the parent's, inset by the given amount. */
@Suppress("UNUSED_PARAMETER")
fun ViewConstraint.equal(parent: Any?, inset: Number) = equalTo(null).offset(inset)
