package app.ui

import android.view.View
import da.MathUtils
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
    fun setInverseRatio(value: Number) {
        // Zero gives an infinite ratio because float division does not throw.
        applyRatio(1 / value.toFloat())
    }

    fun applyRatio(ratio: Float) {
        // Used on a single view, the value sets that view's own aspect ratio; for height the ratio
        // is inverted first.
        if (view.id == otherView.id) {
            if (direction == ConstraintSide.height) {
                constraintSet.f(view.id).d.v = (1 / ratio).toString()
            } else {
                constraintSet.f(view.id).d.v = ratio.toString()
            }
        } else {
            // Otherwise otherView must be the direct parent, and the ratio sets a share of the
            // parent's width, height or both.
            val parent = (view.parent as View)
            if (parent.id == otherView.id) {
                if (direction == ConstraintSide.width) {
                    constraintSet.f(view.id).d.Y = ratio
                    constraintSet.f(view.id).d.b = 0
                } else if (direction == ConstraintSide.height) {
                    constraintSet.f(view.id).d.Z = ratio
                    constraintSet.f(view.id).d.c = 0
                } else if (direction == ConstraintSide.size) {
                    constraintSet.f(view.id).d.Y = ratio
                    constraintSet.f(view.id).d.Z = ratio
                    constraintSet.f(view.id).d.b = 0
                    constraintSet.f(view.id).d.c = 0
                }
            } else {
                // Views that are neither the same view nor parent and child are rejected.
                throw Exception("not supported")
            }
        }
    }

    fun applyCenterBias(value: Number) {
        // The offset is twice the absolute value in dp; for example -3 becomes a 6 dp margin on
        // the end or bottom side.
        val bias = abs(value.toFloat()) * 2f
        if (direction == ConstraintSide.centerX) {
            // A positive value sets the margin from the start or top side and a non-positive one
            // from the opposite side; other directions are ignored.
            if (value.toFloat() > 0) {
                constraintSet.c(view.id, 6, otherView.id, 6, MathUtils.dpToPx(bias))
            } else {
                constraintSet.c(view.id, 7, otherView.id, 7, MathUtils.dpToPx(bias))
            }
        } else if (direction == ConstraintSide.centerY) {
            if (value.toFloat() > 0) {
                constraintSet.c(view.id, 3, otherView.id, 3, MathUtils.dpToPx(bias))
            } else {
                constraintSet.c(view.id, 4, otherView.id, 4, MathUtils.dpToPx(bias))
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
}
