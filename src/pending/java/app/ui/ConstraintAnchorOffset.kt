package app.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet

/**
 * The result of linking an anchor: the connection from [anchor] of [view] to [otherAnchor] of
 * [otherView] in [constraints]. An offset then becomes the connection's margin, measured the
 * layout way: positive moves a start or top edge inwards, a negative offset moves an end or bottom
 * edge inwards. Links of a dimension or a centre carry their [link], through which ratios,
 * multipliers and centre offsets are written.
 */
class ConstraintAnchorOffset(
    @JvmField val view: View,
    @JvmField val anchor: Int,
    @JvmField val otherView: View,
    @JvmField val otherAnchor: Int,
    @JvmField val constraints: ConstraintSet,
) {
    @JvmField var link: ViewConstraintLink? = null

    constructor(link: ViewConstraintLink) : this(link.view, 0, link.otherView, 0, link.constraintSet) {
        this.link = link
    }

    fun offset(value: Number): ConstraintAnchorOffset {
        val link = this.link
        if (link != null) {
            when (link.direction) {
                LayoutAnchor.center, LayoutAnchor.centerX, LayoutAnchor.centerY -> link.applyCenterBias(value)
                else -> {
                    // a dimension equal to another view's, plus value: half on each side
                    val half = -value.toFloat() / 2f
                    if (link.direction != LayoutAnchor.height) {
                        constraints.setMargin(view.id, ConstraintSet.START, half.toInt())
                        constraints.setMargin(view.id, ConstraintSet.END, half.toInt())
                    }
                    if (link.direction != LayoutAnchor.width) {
                        constraints.setMargin(view.id, ConstraintSet.TOP, half.toInt())
                        constraints.setMargin(view.id, ConstraintSet.BOTTOM, half.toInt())
                    }
                }
            }
            return this
        }
        if (anchor == 0) {
            return this
        }
        val margin = if (anchor == ConstraintSet.END || anchor == ConstraintSet.BOTTOM || anchor == ConstraintSet.RIGHT) -value.toFloat() else value.toFloat()
        constraints.setMargin(view.id, anchor, margin.toInt())
        return this
    }

    fun setOffset(value: Number) = offset(value)
    fun setIntOffset(value: Int) = offset(value)
    fun offsetBy(value: Number) = offset(value)
    fun offsetInt(value: Int) = offset(value)
    fun margin(value: Number) = offset(value)
    fun gap(value: Number) = offset(value)
    fun applyRatio(value: Float) = offset(value)

    /** Moves the edge inwards by value on either side (end and bottom edges too). */
    fun inset(value: Number): ConstraintAnchorOffset {
        if (anchor == ConstraintSet.END || anchor == ConstraintSet.BOTTOM || anchor == ConstraintSet.RIGHT) {
            return offset(-value.toFloat())
        }
        return offset(value)
    }

    private fun requireLink(): ViewConstraintLink =
        link ?: ViewConstraintLink(view, otherView, LayoutAnchor.size, constraints).also { link = it }

    fun multipliedBy(value: Number): ConstraintAnchorOffset {
        requireLink().applyRatio(value.toFloat())
        return this
    }

    fun setMultiplier(value: Number) = multipliedBy(value)

    fun dividedBy(value: Number): ConstraintAnchorOffset {
        requireLink().setInverseRatio(value)
        return this
    }

    fun setInverseRatio(value: Number) = dividedBy(value)

    fun applyCenterBias(value: Number): ConstraintAnchorOffset {
        requireLink().applyCenterBias(value)
        return this
    }
}
