package app.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.d_2

/**
 * Wraps one anchor (edge, width, height or size) of a view together with the ConstraintSet it
 * writes into; flags, when present, records which anchors have been set.
 */
class ViewConstraint(
    val view: View,
    val constraintDirection: LayoutAnchor,
    val flags: ConstraintMaker?,
    val constraints: ConstraintSet?,
    val type: Int
) : ConstraintAnchor, ConstraintItem {
    /**
     * Only two links are accepted: a view's width to its own height (or the reverse), or a
     * dimension of the view to the same dimension of its direct parent. Anything else throws.
     */
    fun connectEqual(other: ViewConstraint): ViewConstraintLink{
        val view2 = other.view
        val direction2 = other.constraintDirection
        if (this.constraintDirection == LayoutAnchor.width) {
            flags?.hasWidth = true
        } else if (this.constraintDirection == LayoutAnchor.height) {
            flags?.hasHeight = true
        } else if (this.constraintDirection == LayoutAnchor.size) {
            flags?.hasWidth = true
            flags?.hasHeight = true
        }
        // Linking a view's width to its own height gives a square: the 1:1 ratio applies once the
        // linked dimension is set to 0 below.
        if (view.id == view2.id) {
            if (this.constraintDirection == LayoutAnchor.width && direction2 == LayoutAnchor.height) {
                constraints!!.getConstraint(view.id).layout.dimensionRatio = "1:1"

                // A size of 0 is passed here so the ratio can decide this dimension.
                d_2.C(constraints, view, 0)
                return ViewConstraintLink(view, view, this.constraintDirection, constraints)
            }
            else if (this.constraintDirection == LayoutAnchor.height && direction2 == LayoutAnchor.width) {
                constraints!!.getConstraint(view.id).layout.dimensionRatio = "1:1"
                d_2.B(constraints, view, 0)
                return ViewConstraintLink(view, view, this.constraintDirection, constraints)
            }

        }
        // The cast assumes the view is attached and that its parent is a View; a detached view
        // fails here.
        if ((view.parent as View).id == view2.id) {
            // only a matching dimension of the parent can be linked
            if (this.constraintDirection == LayoutAnchor.width && direction2 == LayoutAnchor.width) {
            }
            else if (this.constraintDirection == LayoutAnchor.height && direction2 == LayoutAnchor.height) {
            }
            else if (this.constraintDirection == LayoutAnchor.size && direction2 == LayoutAnchor.size) {
            }
            else {
                throw Exception("only for height equalto self width")
            }
            // The parent case is handled by connectTo, which uses percent sizing instead of edge
            // connections.
            return connectTo(view2)
        }
        throw Exception("only for height equalto self width")
    }

    /**
     * Makes this anchor's dimension match another view. Only width, height and size are accepted;
     * any other anchor throws once the flags are updated.
     */
    fun connectTo(other: View): ViewConstraintLink {
        if (this.constraintDirection == LayoutAnchor.width) {
            flags?.hasWidth = true
        }
        else if (this.constraintDirection == LayoutAnchor.height) {
            flags?.hasHeight = true
        }
        else if (this.constraintDirection == LayoutAnchor.size) {
            flags?.hasWidth = true
            flags?.hasHeight = true
        }
        if (this.constraintDirection == LayoutAnchor.width)
        {
            val isParent = (view.parent as View).id == other.id
            if (isParent) {
                // For the parent, -1 is passed in place of the 0 used for a sibling, so sizing
                // follows the parent and no edge connections are added.
                d_2.C(constraints!!, view, -1)
            } else {
                // For a sibling, both edges are pinned to the other view and the size is set to 0,
                // so the width stretches between those edges and ends up equal to the other view's
                // width.
                constraints!!.connect(view.id, ConstraintSet.START, other.id, ConstraintSet.START, 0)
                constraints.connect(view.id, ConstraintSet.END, other.id, ConstraintSet.END, 0)

                d_2.C(constraints, view, 0)
            }
            return ViewConstraintLink(view, other, this.constraintDirection, constraints)
        }
        else if (this.constraintDirection == LayoutAnchor.height)
        {
            val isParent = (view.parent as View).id == other.id
            if (isParent) {
                d_2.B(constraints!!, view, -1)
            } else {
                constraints!!.connect(view.id, ConstraintSet.TOP, other.id, ConstraintSet.TOP, 0)
                constraints.connect(view.id, ConstraintSet.BOTTOM, other.id, ConstraintSet.BOTTOM, 0)

                d_2.B(constraints, view, 0)
            }
            return ViewConstraintLink(view, other, this.constraintDirection, constraints)
        }
        else if (this.constraintDirection == LayoutAnchor.size)
        {
            val isParent = (view.parent as View).id == other.id
            if (isParent) {
                // 1f is a full-percent share, so the view fills the parent in both directions.
                constraints!!.getConstraint(view.id).layout.widthPercent = 1f
                constraints.getConstraint(view.id).layout.heightPercent = 1f
            } else {
                constraints!!.connect(view.id, ConstraintSet.START, other.id, ConstraintSet.START, 0)
                constraints.connect(view.id, ConstraintSet.END, other.id, ConstraintSet.END, 0)
                constraints.connect(view.id, ConstraintSet.TOP, other.id, ConstraintSet.TOP, 0)
                constraints.connect(view.id, ConstraintSet.BOTTOM, other.id, ConstraintSet.BOTTOM, 0)

                d_2.C(constraints, view, 0)
                d_2.B(constraints, view, 0)
            }

            return ViewConstraintLink(view, other, this.constraintDirection, constraints)
        }
        throw Exception("not supported")
    }

    /**
     * Joins this view's edge to another view's edge with a margin of 0. left and right map to
     * START and END, so in right-to-left layouts they swap sides.
     */
    fun connectSides(other: ViewConstraint): ConstraintAnchorOffset
    {
        // A 0 is left in place when the direction is not one of the four edges, and that 0 is
        // still passed to connect below.
        var anchor = 0
        if (this.constraintDirection == LayoutAnchor.left) {
            flags?.hasLeft = true
            anchor = ConstraintSet.START
        }
        else if (this.constraintDirection == LayoutAnchor.top) {
            flags?.hasTop = true
            anchor = ConstraintSet.TOP
        }
        else if (this.constraintDirection == LayoutAnchor.right) {
            flags?.hasRight = true
            anchor = ConstraintSet.END
        }
        else if (this.constraintDirection == LayoutAnchor.bottom) {
            flags?.hasBottom = true
            anchor = ConstraintSet.BOTTOM
        }


        var anchor2 = 0
        if (other.constraintDirection == LayoutAnchor.left) {
            anchor2 = ConstraintSet.START
        }
        else if (other.constraintDirection == LayoutAnchor.top) {
            anchor2 = ConstraintSet.TOP
        }
        else if (other.constraintDirection == LayoutAnchor.right) {
            anchor2 = ConstraintSet.END
        }
        else if (other.constraintDirection == LayoutAnchor.bottom) {
            anchor2 = ConstraintSet.BOTTOM
        }

        constraints!!.connect(view.id, anchor, other.view.id, anchor2, 0)

        return ConstraintAnchorOffset(view, anchor, other.view, anchor2, constraints)
    }

    /**
     * Joins the matching edge of another view, for example this view's left edge to the other
     * view's left edge. The helper ViewConstraint has no flags, so only this side records its
     * anchor.
     */
    fun connectSideTo(other: View): ConstraintAnchorOffset {
        val anchor1 = LayoutAnchor.left
        val anchor2 = LayoutAnchor.top
        val anchor3 = LayoutAnchor.right
        val anchor4 = LayoutAnchor.bottom
        val s = constraints

        if (this.constraintDirection == anchor1) {
            return connectSides(ViewConstraint(other, anchor1, null, s!!, 0))
        }
        else if (this.constraintDirection == anchor2) {
            return connectSides(ViewConstraint(other, anchor2, null, s!!, 0))
        }
        else if (this.constraintDirection == anchor3) {
            return connectSides(ViewConstraint(other, anchor3, null, s!!, 0))
        }
        else if (this.constraintDirection == anchor4) {
            return connectSides(ViewConstraint(other, anchor4, null, s!!, 0))
        }
        // A non-edge direction returns an offset with anchors 0 and connects nothing.
        return ConstraintAnchorOffset(view, 0, view, 0, constraints!!)
    }

    fun connectToParent(): ViewConstraintLink {
        val parent: View = this.view.parent as View
        return connectTo(parent)
    }

    /**
     * With type 0, value becomes the offset from the parent's matching edge. Otherwise it is a
     * fixed size, truncated to an Int, so 12.7 becomes 12.
     */
    fun setMargin(value: Float) {
        // type 0 offsets an edge from the parent, other types set a fixed size
        if (type == 0) {
            connectSideToParent().applyRatio(value)
            return
        }

        if (this.constraintDirection == LayoutAnchor.width) {
            flags?.hasWidth = true
            d_2.C(constraints!!, view, value.toInt())
        }
        else if (this.constraintDirection == LayoutAnchor.height) {
            flags?.hasHeight = true
            d_2.B(constraints!!, view, value.toInt())
        }
        else if (this.constraintDirection == LayoutAnchor.size) {
            flags?.hasWidth = true
            flags?.hasHeight = true
            d_2.C(constraints!!, view, value.toInt())
            d_2.B(constraints, view, value.toInt())
        }
    }

    fun connectSideToParent(): ConstraintAnchorOffset {
        val parent: View = this.view.parent as View
        return connectSideTo(parent)
    }


    // The screens name the same links in many ways (SnapKit's equalToSuperview, equalTo, ...):
    // each name below is one of the links above.

    private fun isDimension() = constraintDirection == LayoutAnchor.width ||
        constraintDirection == LayoutAnchor.height || constraintDirection == LayoutAnchor.size

    private fun isCenter() = constraintDirection == LayoutAnchor.center ||
        constraintDirection == LayoutAnchor.centerX || constraintDirection == LayoutAnchor.centerY

    /** Links this anchor to the same anchor of the parent: edge to edge, size to size, centred. */
    fun toParent(): ConstraintAnchorOffset = when {
        isDimension() -> ConstraintAnchorOffset(connectToParent())
        isCenter() -> centerOn(view.parent as View)
        else -> connectSideToParent()
    }

    /**
     * Links this anchor to a target: another view's anchor, another view (its matching anchor), or
     * a number (a fixed size or, for an edge, the offset from the parent).
     */
    fun equalTo(target: Any): ConstraintAnchorOffset = when (target) {
        is Number -> {
            setMargin(target.toFloat())
            ConstraintAnchorOffset(view, 0, view, 0, constraints!!)
        }
        is ViewConstraint -> when {
            isDimension() -> ConstraintAnchorOffset(connectEqual(target))
            isCenter() -> centerOn(target)
            else -> connectSides(target)
        }
        is View -> when {
            isDimension() -> ConstraintAnchorOffset(connectTo(target))
            isCenter() -> centerOn(target)
            else -> connectSideTo(target)
        }
        else -> throw Exception("not supported")
    }

    /**
     * Centres the view on a target: on another view (both sides of the axis pinned to its sides) or
     * on one anchor of another view (both sides pinned to that edge, so the centre lies on it).
     */
    fun centerOn(target: Any): ConstraintAnchorOffset {
        val set = constraints!!
        val other: View
        var h1 = ConstraintSet.START
        var h2 = ConstraintSet.END
        var v1 = ConstraintSet.TOP
        var v2 = ConstraintSet.BOTTOM
        if (target is ViewConstraint) {
            other = target.view
            when (target.constraintDirection) {
                LayoutAnchor.left -> h2 = ConstraintSet.START
                LayoutAnchor.right -> h1 = ConstraintSet.END
                LayoutAnchor.top -> v2 = ConstraintSet.TOP
                LayoutAnchor.bottom -> v1 = ConstraintSet.BOTTOM
                else -> {}
            }
        } else {
            other = target as View
        }
        val isParent = (view.parent as? View)?.id == other.id
        val otherId = if (isParent) ConstraintSet.PARENT_ID else other.id
        if (constraintDirection != LayoutAnchor.centerY) {
            flags?.hasLeft = true
            flags?.hasRight = true
            set.connect(view.id, ConstraintSet.START, otherId, h1, 0)
            set.connect(view.id, ConstraintSet.END, otherId, h2, 0)
        }
        if (constraintDirection != LayoutAnchor.centerX) {
            flags?.hasTop = true
            flags?.hasBottom = true
            set.connect(view.id, ConstraintSet.TOP, otherId, v1, 0)
            set.connect(view.id, ConstraintSet.BOTTOM, otherId, v2, 0)
        }
        return ConstraintAnchorOffset(ViewConstraintLink(view, other, constraintDirection, set))
    }

    fun equalToSuperview() = toParent()
    fun equalToParent() = toParent()
    fun alignToParent() = toParent()
    fun alignWithParent() = toParent()
    fun alignToSuperview() = toParent()
    fun alignWithSuperview() = toParent()
    fun pinToSuperview() = toParent()
    fun matchSuperview() = toParent()
    fun matchParent() = toParent()
    fun toSuperview() = toParent()
    fun centerInParent() = toParent()
    fun centerInSuperview() = toParent()
    fun equalToView(target: Any) = equalTo(target)
    fun alignTo(target: Any) = equalTo(target)
    fun alignToView(target: Any) = equalTo(target)
    fun equalToAnchor(target: Any) = equalTo(target)
    fun equalToConstant(value: Number) = setMargin(value.toFloat())
    fun setConstant(value: Number) = setMargin(value.toFloat())
    fun constant(value: Number) = setMargin(value.toFloat())
    fun set(value: Number) = setMargin(value.toFloat())

    fun get() = toParent()
    fun fill() = toParent()
    fun equalToSuperviewSize() = toParent()
    fun toParentCenter() = toParent()
    fun equalToSuperviewCenter() = toParent()
    fun connectCenter() = toParent()
    fun equalToSuperviewEdge() = toParent()
    fun fillSuperview() = toParent()
    fun constraint() = toParent()
    fun center() = toParent()
    fun alignCenterToParent() = toParent()
    fun forParent() = toParent()
    fun connectCenterToParent() = toParent()
    fun setValue(target: Any) = equalTo(target)
    fun equalToSizeOf(target: Any) = equalTo(target)
    fun attachView(target: Any) = equalTo(target)
    fun alignToAnchor(target: Any) = equalTo(target)
    fun alignWith(target: Any) = equalTo(target)
    fun connectEdgeTo(target: Any) = equalTo(target)
    fun matchSizeOf(target: Any) = equalTo(target)
    fun equalToGuide(target: Any) = equalTo(target)
    fun matchSize(target: Any) = equalTo(target)
    fun centerTo(target: Any) = equalTo(target)
    fun alignCenterTo(target: Any) = equalTo(target)
    fun connect(target: Any) = equalTo(target)
    fun equalToValue(target: Any) = equalTo(target)
    fun centerIn(target: Any) = equalTo(target)
    fun connectToAnchor(target: Any) = equalTo(target)
    fun pinTo(target: Any) = equalTo(target)
    fun sameAs(target: Any) = equalTo(target)
    fun alignCenterWith(target: Any) = equalTo(target)
    fun matchTo(target: Any) = equalTo(target)
    fun setSize(target: Any) = equalTo(target)
    fun connectCenterTo(target: Any) = equalTo(target)
    fun matchView(target: Any) = equalTo(target)
    fun centerWith(target: Any) = equalTo(target)
    fun attachToView(target: Any) = equalTo(target)
    fun centerXTo(target: Any) = equalTo(target)
    fun centerHorizontallyOn(target: Any) = equalTo(target)

    /** Removes the connections of this anchor (both sides for a centre, the size for a dimension). */
    fun clear() {
        val set = constraints!!
        when (constraintDirection) {
            LayoutAnchor.top -> { flags?.hasTop = false; set.clear(view.id, ConstraintSet.TOP) }
            LayoutAnchor.bottom -> { flags?.hasBottom = false; set.clear(view.id, ConstraintSet.BOTTOM) }
            LayoutAnchor.left -> { flags?.hasLeft = false; set.clear(view.id, ConstraintSet.START) }
            LayoutAnchor.right -> { flags?.hasRight = false; set.clear(view.id, ConstraintSet.END) }
            LayoutAnchor.width -> { flags?.hasWidth = false; set.constrainWidth(view.id, ConstraintSet.WRAP_CONTENT) }
            LayoutAnchor.height -> { flags?.hasHeight = false; set.constrainHeight(view.id, ConstraintSet.WRAP_CONTENT) }
            LayoutAnchor.size -> {
                flags?.hasWidth = false
                flags?.hasHeight = false
                set.constrainWidth(view.id, ConstraintSet.WRAP_CONTENT)
                set.constrainHeight(view.id, ConstraintSet.WRAP_CONTENT)
            }
            else -> {
                if (constraintDirection != LayoutAnchor.centerY) {
                    set.clear(view.id, ConstraintSet.START)
                    set.clear(view.id, ConstraintSet.END)
                }
                if (constraintDirection != LayoutAnchor.centerX) {
                    set.clear(view.id, ConstraintSet.TOP)
                    set.clear(view.id, ConstraintSet.BOTTOM)
                }
            }
        }
    }

    fun reset() = clear()
}
