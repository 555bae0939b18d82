package ui.slider

import app.ui.ConstraintMaker
import app.ui.ViewConstraint

/** Hears the range slider's value: while it moves, and once when the finger lifts (the hosts' CropActions). */
typealias RangeSliderDelegate = CropActions

/** The leading and trailing anchors under the slider's names. */
val ConstraintMaker.leader: ViewConstraint get() = leading
val ConstraintMaker.trailer: ViewConstraint get() = trailing

/** The anchor at the given fraction (0 to 1) of the parent. */
@Suppress("UNUSED_PARAMETER")
fun ViewConstraint.equalToRatio(parent: Any?, ratio: Number) = equalTo(null).multipliedBy(ratio)

/** The anchor on the parent's, inset by the given amount. */
@Suppress("UNUSED_PARAMETER")
fun ViewConstraint.equal(parent: Any?, inset: Number) = equalTo(null).offset(inset)
