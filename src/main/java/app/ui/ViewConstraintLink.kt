package app.ui

import android.view.View
import app.util.MathUtils
import kotlin.math.abs

/**
 * Writes ratio and bias values for view into constraintSet, measured against otherView in the
 * given direction.
 */
class ViewConstraintLink (
    val view: View,
    val otherView: View,
    val direction: ConstraintSide,
    val constraintSet: androidx.constraintlayout.widget.ConstraintSet
) {
    /** An edge's link to a view: the side constraint that its offset sets. */
    var side: ConstraintAnchorOffset? = null

    fun setInverseRatio(value: Number) {
        // Zero gives an infinite ratio because float division does not throw.
        applyRatio(1 / value.toFloat())
    }

    /** Set when this size follows the parent's other side (a width from its height): [applyRatio] sizes it at each of the parent's layouts. */
    var crossSide: ConstraintSide? = null

    private fun followParentSide(from: ConstraintSide, ratio: Float) {
        val size = { ((if (from == ConstraintSide.height) otherView.height else otherView.width) * ratio).toInt() }
        val px = size()
        if (direction == ConstraintSide.width) constraintSet.constrainWidth(view.id, if (px > 0) px else -2) else constraintSet.constrainHeight(view.id, if (px > 0) px else -2)
        followers.remove(view)?.let { otherView.removeOnLayoutChangeListener(it) }
        val target = java.lang.ref.WeakReference(view)
        val dir = direction
        val listener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            val child = target.get() ?: return@OnLayoutChangeListener
            val lp = child.layoutParams
            val now = ((if (from == ConstraintSide.height) v.height else v.width) * ratio).toInt()
            if (now > 0 && now != (if (dir == ConstraintSide.width) lp.width else lp.height)) {
                if (dir == ConstraintSide.width) lp.width = now else lp.height = now
                child.post { child.layoutParams = lp }
            }
        }
        followers[view] = listener
        otherView.addOnLayoutChangeListener(listener)
    }

    companion object {
        /** Each view's listener on its parent for [crossSide] (one per view: a new link replaces it). */
        private val followers = java.util.WeakHashMap<View, View.OnLayoutChangeListener>()
    }

    fun applyRatio(ratio: Float) {
        crossSide?.let { followParentSide(it, ratio); return }
        // Used on a single view, the value sets that view's own aspect ratio; for height the ratio
        // is inverted first.
        if (view.id == otherView.id) {
            if (direction == ConstraintSide.height) {
                constraintSet.setDimensionRatio(view.id, (1 / ratio).toString())
            } else {
                constraintSet.setDimensionRatio(view.id, ratio.toString())
            }
        } else {
            // Otherwise otherView must be the direct parent, and the ratio sets a share of the
            // parent's width, height or both.
            val parent = (view.parent as View)
            if (parent.id == otherView.id) {
                if (direction == ConstraintSide.width) {
                    constraintSet.constrainPercentWidth(view.id, ratio)
                    constraintSet.constrainWidth(view.id, 0)
                } else if (direction == ConstraintSide.height) {
                    constraintSet.constrainPercentHeight(view.id, ratio)
                    constraintSet.constrainHeight(view.id, 0)
                } else if (direction == ConstraintSide.size) {
                    constraintSet.constrainPercentWidth(view.id, ratio)
                    constraintSet.constrainPercentHeight(view.id, ratio)
                    constraintSet.constrainWidth(view.id, 0)
                    constraintSet.constrainHeight(view.id, 0)
                }
            } else {
                // Views that are neither the same view nor parent and child are rejected.
                throw Exception("not supported")
            }
        }
    }

    /** The ratio under the blocks' names: this size is ratio times the other's. */
    fun multipliedBy(ratio: Number) = applyRatio(ratio.toFloat())
    fun setMultiplier(ratio: Number) = applyRatio(ratio.toFloat())
    fun setRatio(ratio: Number) = applyRatio(ratio.toFloat())
    fun scale(ratio: Number) = applyRatio(ratio.toFloat())
    fun dividedBy(value: Number) = setInverseRatio(value)
    /** A size link given a fraction (0.9) takes it as the share; a centre link shifts by the value (dp). */
    fun setOffset(value: Number) {
        val edge = side
        if (edge != null) edge.setOffset(value)
        else if (direction == ConstraintSide.centerX || direction == ConstraintSide.centerY) applyCenterBias(value) else applyRatio(value.toFloat())
    }
    fun offsetBy(value: Number) = setOffset(value)
    /** Bias of the centre between the two edges (0 start or top, 1 end or bottom). */
    fun setBias(bias: Number) = if (direction == ConstraintSide.centerY) constraintSet.setVerticalBias(view.id, bias.toFloat()) else constraintSet.setHorizontalBias(view.id, bias.toFloat())

    fun applyCenterBias(value: Number) {
        // The offset is twice the absolute value in dp; for example -3 becomes a 6 dp margin on
        // the end or bottom side.
        val bias = abs(value.toFloat()) * 2f
        if (direction == ConstraintSide.centerX) {
            // A positive value sets the margin from the start or top side and a non-positive one
            // from the opposite side; other directions are ignored.
            if (value.toFloat() > 0) {
                constraintSet.connect(view.id, 6, otherView.id, 6, MathUtils.dpToPx(bias))
            } else {
                constraintSet.connect(view.id, 7, otherView.id, 7, MathUtils.dpToPx(bias))
            }
        } else if (direction == ConstraintSide.centerY) {
            if (value.toFloat() > 0) {
                constraintSet.connect(view.id, 3, otherView.id, 3, MathUtils.dpToPx(bias))
            } else {
                constraintSet.connect(view.id, 4, otherView.id, 4, MathUtils.dpToPx(bias))
            }
        }
    }

    /**
     * Same as the main constructor with the direction given before the other view.
     */
    constructor(
        view: View,
        constraintDirection: ConstraintSide,
        other: View,
        constraintSet: androidx.constraintlayout.widget.ConstraintSet
    ) : this(view, other, constraintDirection, constraintSet)

    /** The link's ends under the layout blocks' names: a share or ratio, an offset (dp), a bias. */
    private fun offsetOf() = ConstraintAnchorOffset(this)
    /** ConstraintLayout has no priorities: the link stays as made. */
    fun setPriority(priority: Int) = offsetOf()
}
