/*
 * Nearly every offset name funnels into applyRatio. When a link exists, the value goes to the
 * link's centre bias. Otherwise the value is turned from dp into pixels with the system density
 * and set as the margin on anchor, negated for END or BOTTOM. A link-made instance has anchor 0,
 * so its offsets reach only the link, and a plain instance with anchor 0 ignores offsets. The
 * ratio calls act only through the link.
 */
package app.ui

import android.content.res.Resources
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet

/**
 * One link the constraint builder made: anchor of view joined to otherAnchor of otherView in
 * constraintSet. Offsets are in dp and read as in SnapKit: on an end or bottom anchor a negative
 * offset moves the view inward, so the margin is its negation; an inset is always inward.
 * Center and size links carry a ViewConstraintLink for center shifts and ratios.
 */
class ConstraintAnchorOffset(
    val view: View,
    val anchor: Int,
    val otherView: View,
    val otherAnchor: Int,
    val constraintSet: ConstraintSet
) {
    var link: ViewConstraintLink? = null
    /** The connection's parts as the toolbar's bottom inset reads them (set.connect(fromView, fromSide, toView, toSide, margin)). */
    @JvmField val target: ConstraintSet = constraintSet
    @JvmField val fromView: View = view
    @JvmField val fromSide: Int = anchor
    @JvmField val toView: View = otherView
    @JvmField val toSide: Int = otherAnchor

    /**
     * Both anchors are 0 here, so a link-made instance never sets a margin, and setBias picks the
     * horizontal axis.
     */
    constructor(link: ViewConstraintLink) : this(link.view, 0, link.otherView, 0, link.constraintSet) {
        this.link = link
    }

    fun applyRatio(value: Float): ConstraintAnchorOffset {
        val l = link
        if (l != null) {
            l.applyCenterBias(value)
        } else if (anchor != 0) {
            // Example: a value of 8 at density 3 gives 24 px, and on BOTTOM the margin becomes
            // -24. toInt truncates, so 8.5 at density 2.75 gives 23.
            val px = (value * Resources.getSystem().displayMetrics.density).toInt()
            constraintSet.setMargin(view.id, anchor, if (anchor == ConstraintSet.END || anchor == ConstraintSet.BOTTOM) -px else px)
        }
        return this
    }

    fun offset(value: Number) = applyRatio(value.toFloat())
    /** The made constraint, ending a chain (SnapKit's `.constraint`). */
    fun e() = this
    fun setOffset(value: Number) = applyRatio(value.toFloat())
    fun offsetBy(value: Number) = applyRatio(value.toFloat())
    fun setMargin(value: Number) = applyRatio(value.toFloat())
    fun setIntOffset(value: Number) = applyRatio(value.toFloat())
    fun offsetInt(value: Number) = applyRatio(value.toFloat())
    fun withOffset(value: Number) = applyRatio(value.toFloat())
    fun gap(value: Number) = applyRatio(value.toFloat())
    fun margin(value: Number) = applyRatio(value.toFloat())
    fun connectTo(value: Number) = applyRatio(value.toFloat())
    fun applyCenterBias(value: Number) = applyRatio(value.toFloat())

    fun inset(value: Number): ConstraintAnchorOffset =
        applyRatio(if (anchor == ConstraintSet.END || anchor == ConstraintSet.BOTTOM) -value.toFloat() else value.toFloat())

    fun setInset(value: Number) = inset(value)

    /** Size links: this size is ratio times the other's (own aspect ratio, or share of the parent). */
    fun multipliedBy(ratio: Number): ConstraintAnchorOffset {
        // Without a link, nothing happens.
        link?.applyRatio(ratio.toFloat())
        return this
    }

    fun setMultiplier(ratio: Number) = multipliedBy(ratio)

    fun dividedBy(value: Number): ConstraintAnchorOffset {
        link?.setInverseRatio(value)
        return this
    }

    fun setInverseRatio(value: Number) = dividedBy(value)

    /** Bias between the two links of this axis (0 start or top, 1 end or bottom). */
    fun setBias(bias: Float): ConstraintAnchorOffset {
        if (anchor == ConstraintSet.TOP || anchor == ConstraintSet.BOTTOM) constraintSet.setVerticalBias(view.id, bias)
        else constraintSet.setHorizontalBias(view.id, bias)
        return this
    }

    /** Offset in dp under the cast controls' and importer's names. */
    fun connectSides(value: Number) = applyRatio(value.toFloat())
    /**
     * Pixels are turned into dp here and back into pixels in applyRatio: 30 px at density 3 is 10
     * dp and comes back as 30, less any truncation.
     */
    fun offsetPixels(value: Number) = applyRatio(value.toFloat() / Resources.getSystem().displayMetrics.density)
    fun adjustedBy(value: Number) = applyRatio(value.toFloat())
    /** A constant added to the link (a height equal to another's plus extra). */
    fun plus(value: Number) = applyRatio(value.toFloat())
}
